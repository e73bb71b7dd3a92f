/*
 * Runs one deferred action chosen by the case number a, using the two untyped arguments b and c.
 * run() casts b and c to the types that case expects and then forwards them to a static helper,
 * restarts an Indexer's repeating task, completes a DeferredProvider, reports a Runnable's
 * failure, completes a Firebase task, runs JavaScript in a view, or attaches views. The creator
 * must pair a with arguments of the matching types. A mismatch is not seen when the object is
 * built; it shows up as a ClassCastException when run() executes. The cases share no state beyond
 * the objects passed in.
 */
package com.applovin.exoplayer2.d

import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.concurrent.i_2
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.ld_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.yc_2
import components.DeferredProvider
import components.EmptyProvider
import guard.CrashGuard
import indexing.Indexer
import inject.Deferred
import inject.Provider
import java.util.Timer
import java.util.TimerTask

class d0_2(val b: Any, val c: Any, val a: Int) : Runnable{

    override fun run() {

        // Any a outside 0 to 7, including negative values, takes the else branch and casts b to
        // yc_2.
        when (a) {
            0 -> {
                g_2.a_2.e(b as g_2.a_2, c as g_2)
            }

            1 -> {
                com.applovin.impl.adview.activity.b.a_2.d(b as com.applovin.impl.adview.n_2, c as Runnable)
            }

            2 -> {
                m_2.q(b as AppLovinAdDisplayListener, c as AppLovinAd)
            }

            3 -> {
                Indexer.Companion
                // When CrashGuard has disabled Indexer, this case does nothing. Otherwise any
                // Throwable, including a failed cast, goes to CrashGuard instead of reaching the
                // caller.
                if (!CrashGuard.isDisabled(Indexer::class.java)) {
                    try {
                        b as Indexer
                        c as TimerTask
                        try {
                            // The old timer is cancelled and the cached result cleared before a
                            // new timer is made, so only one timer drives the task. A TimerTask
                            // that was already scheduled or cancelled makes scheduleAtFixedRate
                            // throw IllegalStateException, which the inner catch absorbs.
                            b.timer?.cancel()
                            b.lastResult = null
                            val timer = Timer()
                            // Delay 0 runs c at once, then every 1000 ms at a fixed rate. A late
                            // run is followed by catch-up runs rather than shifting the schedule.
                            timer.scheduleAtFixedRate(c, 0L, 1000L)
                            b.timer = timer
                        } catch (e: Exception) {
                            // a failure to reschedule is ignored
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(t, Indexer::class.java)
                    }
                }
            }

            4 -> {
                b as DeferredProvider
                c as Provider

                // The delegate must still be the EMPTY placeholder, so a provider can be completed
                // only once. A second attempt finds the real delegate and throws.
                if (b.delegate !== EmptyProvider.EMPTY) {
                    throw IllegalStateException("provide() can be called only once.")
                }

                val handler: Deferred.Handler?
                synchronized(b) {
                    handler = b.handler
                    b.handler = null
                    b.delegate = c
                }
                // The handler runs outside the lock. If no handler was registered, `!!` throws
                // NullPointerException after the delegate is already set.
                handler!!.handle(c)
            }

            5 ->{
                b as Runnable
                c as i_2.b_2

                // An Exception from b is passed to c through its i_2.a view and is not rethrown,
                // so the executing thread sees a normal return.
                try {
                    b.run()
                } catch (e: Exception) {
                    (c as i_2.a).b(e)
                }
            }

            6 -> {
                b as FirebaseMessaging
                c as TaskCompletionSource<String>

                try {
                    // Exactly one of setResult or setException is called for an Exception. An
                    // Error escapes and leaves c incomplete.
                    c.setResult(b.a())
                } catch (e: Exception) {
                    c.setException(e)
                }
            }

            7 -> {
                b as ld_2
                c as String
                // The "javascript:" prefix makes loadUrl evaluate c as script in the current page
                // instead of navigating. For example, "f()" becomes "javascript:f()".
                b.c.loadUrl("javascript:$c")
            }

            else -> {
                b as yc_2
                c as TestSuiteActivity

                // The inner view b.d is attached to b.c first, and only then is b.c added to the
                // activity's container. When b.c is null, the first call is skipped by the safe
                // call.
                b.c?.addView(b.d)
                c.container.addView(b.c)
            }
        }


    }
}
