/*
 * Runs one deferred action chosen by a, using the single argument b. Most cases forward b to a
 * static helper. Case 5 releases one count of a latch. The else branch reports a failed load, with
 * the reason "not_adapted", to a DelayedAdStarter's listener.
 */
package com.applovin.impl.adview.activity.b

import ads.core.DelayedAdStarter
import com.appsflyer.internal.AFc1tSDK
import com.facebook.GraphRequest
import com.ironsource.environment.thread.IronSourceThreadManager
import com.gallarel.android.ad.base.AdSession
import com.gallarel.android.models.AdInfo
import java.util.concurrent.CountDownLatch

class q_2(val b: Any, val a: Int) : Runnable {

    override fun run() {
        // Any a outside 0 to 5 takes the else branch, so b must then be a DelayedAdStarter.
        when (a) {
            0 -> {
                e_2.p(
                    b as e_2
                )
            }

            1 -> {
                g_2.k(
                    b as g_2
                )
            }

            2 -> {
                com.applovin.impl.sdk.a.g_2.q(
                    b as com.applovin.impl.sdk.a.g_2
                )
            }

            3 -> {
                AFc1tSDK.a(b as AFc1tSDK)
            }

            4 -> {
                com.facebook.appevents.cloudbridge.c_2.a(b as GraphRequest)
            }

            5 -> {
                val start = b as CountDownLatch
                val ironSourceThreadManager = IronSourceThreadManager
                // Threads blocked in await() on this latch wake once the count reaches zero.
                // Calling countDown at zero has no effect.
                start.countDown()
            }

            else -> {
                with(b as DelayedAdStarter) {
                    val listener = this.listener
                    val adSession: AdSession? = session
                    val adInfo: AdInfo? = info
                    // The session and info are passed as they are and may be null. The listener
                    // therefore has to accept null for both.
                    listener.onLoadFailed(adSession, adInfo, "not_adapted")
                }
            }

        }
    }
}
