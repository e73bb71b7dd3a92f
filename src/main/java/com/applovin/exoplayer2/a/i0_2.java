package com.applovin.exoplayer2.a;

import adflow.AdShowFlow;
import ads.interstitial.InterstitialAdWrapper;
import ads.interstitial.InterstitialShowListener;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.util.Map;

/**
 * Revenue of a shown MAX interstitial (a) whose events go to the show flow (b): reported to the
 * flow's show listener as the ad_flow step "revenue_paid" of the session it is shown for. The
 * impression itself is reported by the listener's onAdImpression.
 */
public final class i0_2 implements MaxAdRevenueListener {
    public final Object a;
    public final Object b;

    public i0_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // com.applovin.mediation.MaxAdRevenueListener
    public final void onAdRevenuePaid(MaxAd ad) {
        InterstitialAdWrapper wrapper = (InterstitialAdWrapper) this.a;
        AdShowFlow flow = (AdShowFlow) this.b;
        InterstitialShowListener listener = (InterstitialShowListener) flow.listener;
        AdSession session = flow.session;
        AdInfo info = wrapper.info;
        Map<String, Object> params = listener.manager.buildParams(session.getPlacement(), session.sessionId);
        params.put("flow_step", "revenue_paid");
        params.put("platform", info.getPlatform());
        params.put("unit_id", info.getUnitId());
        params.put("ad_info_index", flow.getAdInfoIndex());
        listener.manager.analytics.trackEvent("ad_flow", params);
    }
}
