/*
 * Runs one deferred action chosen by a on the single argument b. Cases 0 to 3 call into other
 * types, and any other a shows a banner ad on a WheelWebViewFragment.
 */
package com.applovin.impl.adview.activity.b

import com.appsflyer.internal.AFa1dSDK
import com.ironsource.ma_2
import com.gallarel.android.ui.web.WheelWebViewFragment

class t(val b: Any, val a: Int) : Runnable {

    override fun run() {
        // Any a outside 0 to 3 takes the else branch, and casting a different object there throws
        // ClassCastException.
        when (a) {
            0 -> {
                f_2.u(b as f_2)
            }

            1 -> {
                com.applovin.impl.sdk.a.g_2.l((b as com.applovin.impl.sdk.a.g_2))
            }

            2 -> {
                AFa1dSDK.d(b as AFa1dSDK)
            }

            3 -> {
                (b as ma_2).q()
            }

            else -> {
                (b as WheelWebViewFragment).showBannerAd()
            }
        }
    }
}
