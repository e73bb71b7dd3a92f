// Stands in for an AppLovin SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.impl.adview;

import com.applovin.sdk.AppLovinAd;

public class q_2 {
    public static void e(q_2 target, AppLovinAd ad) {
    }
}
