/*
 * Runs one deferred action chosen by a, with b and c cast to the types that case needs. Most cases
 * forward the pair to a static helper. Case 6 sends a single custom app event through
 * RemoteServiceWrapper under two nested CrashGuard checks. The else branch runs a Runnable,
 * reports its Exception and then rethrows it. Mismatched argument types fail with
 * ClassCastException at run time.
 */
package com.applovin.exoplayer2.l

import android.adservices.topics.GetTopicsRequest
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.sdk.AppLovinAd
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.google.firebase.concurrent.i_2
import guard.CrashGuard
import ondevice.RemoteEventSender

class d0_2(val b: Any, val c: Any, val a : Int) : Runnable {
    override fun run() {

        // Any a outside 0 to 6 falls to the else branch.
        when (a) {
            0 -> {
                w_2.a(b as w_2, c as w_2.b_2)
            }

            1 -> {
                com.applovin.impl.adview.b_2.o(b as com.applovin.impl.adview.b_2, c as AppLovinAd)
            }

            2 -> {
                com.applovin.impl.adview.q_2.e(b as com.applovin.impl.adview.q_2, c as AppLovinAd)
            }

            3 -> {
                MaxFullscreenAdImpl.b(b as MaxFullscreenAdImpl, c as String)
            }

            4 -> {
                // Forwards to the private helper below, which does the casts itself.
                a()
            }

            5 -> {
                com.applovin.impl.sdk.m_2.a(b as com.applovin.impl.sdk.m_2, c as String);
            }

            6 -> {
                val applicationId = b as String
                val event = c as AppEvent
                val sender = RemoteEventSender

                // The outer guard covers building the list, and the inner guard covers the send.
                // Each guard's failure is reported under its own class, and a disabled class skips
                // its part silently.
                if (!CrashGuard.isDisabled(RemoteEventSender::class.java)) {
                    try {
                        // The event is wrapped in a one-element list because the send call takes a
                        // batch.
                        val list = listOf(event)
                        if (!CrashGuard.isDisabled(RemoteServiceWrapper::class.java)) {
                            try {
                                RemoteServiceWrapper.a.b(
                                    RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    list
                                )
                            } catch (t: Throwable) {
                                CrashGuard.handleThrowable(t, RemoteServiceWrapper::class.java)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, RemoteEventSender::class.java)
                    }
                }
            }

            else -> {
                b as Runnable
                c as i_2.b_2

                // Unlike the same branch in the other d0_2, the Exception is reported to c and
                // then rethrown. The executing thread therefore also sees the failure.
                try {
                    b.run()
                } catch (e: Exception) {
                    (c as i_2.a).b(e)
                    throw e
                }
            }

        }
    }

    /**
     * Uses the instance's b and c directly, so it is valid only when a is 4.
     */
    private fun a() {
        com.applovin.impl.sdk.aa_2.a(b as com.applovin.impl.sdk.aa_2, c as GetTopicsRequest)
    }

}
