package com.applovin.exoplayer2.a;

import adflow.BannerAdManager;

import app.ads.applovin.MaxBannerAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.gallarel.android.models.AdInfo;

/**
 * Revenue of a shown MAX banner (a), reported with the show listener's (b) manager as an ad
 * impression worth the unit's configured eCPM, when it has one.
 */
public final class o0_2 implements MaxAdRevenueListener {
    public final Object a;
    public final Object b;

    public o0_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd ad) {
        MaxBannerAd banner = (MaxBannerAd) this.a;
        BannerAdManager.ShowCallback callback = (BannerAdManager.ShowCallback) this.b;
        AdInfo info = banner.info;
        if (info.getEcpm() > 0.0) {
            callback.manager.analytics.trackAdImpression(banner.session.getPlacement(), "banner_ad",
                    banner.session.sessionId, callback.loader.getAdInfoIndex(), info, info.getEcpm() / 1000.0);
        }
    }
}
