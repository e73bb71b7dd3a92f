// Stands in for an AppLovin SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.impl.mediation.ads;

import com.applovin.impl.mediation.b.b_2;

public class MaxAdViewImpl {
    public static void l(MaxAdViewImpl adView, b_2 ad) {
    }
}
