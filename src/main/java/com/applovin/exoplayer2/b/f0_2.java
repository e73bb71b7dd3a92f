/*
 * Holds two values and an index `a`; run passes both values to one static helper chosen by the
 * index, casting each to that helper's parameter types. Indexes 0 to 5 pick their listed helpers,
 * and any other index goes to the BiddingBaseManager call. A value of the wrong type throws
 * ClassCastException when run is called.
 */
package com.applovin.exoplayer2.b;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;

public final class f0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * The index is the last constructor argument, but run checks it first.
     */
    public f0_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                g_2.a_2.b((g_2.a_2) this.b, (String) this.c);
                return;
            case 1:
                com.applovin.exoplayer2.d.g_2.a_2.d((com.applovin.exoplayer2.d.g_2.a_2) this.b,
                        (com.applovin.exoplayer2.d.g_2) this.c);
                return;
            case 2:
                com.applovin.impl.adview.activity.b.a_2.e((com.applovin.impl.adview.activity.b.a_2) this.b, (String) this.c);
                return;
            case 3:
                com.applovin.impl.sdk.u_2.a((com.applovin.impl.sdk.u_2) this.b, (Long) this.c);
                return;
            case 4:
                com.applovin.impl.sdk.utils.m_2.D((AppLovinAdVideoPlaybackListener) this.b, (AppLovinAd) this.c);
                return;
            case 5:
                com.applovin.impl.sdk.utils.m_2.Q((AppLovinNativeAdLoadListener) this.b, (AppLovinError) this.c);
                return;
            // Reached for index 6 and for any other index that is not listed.
            default:
                BiddingBaseManager.b((BiddingBaseManager) this.b, (String) this.c);
                return;
        }
    }
}
