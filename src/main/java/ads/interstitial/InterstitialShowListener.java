/*
 * Turns AdShowFlow.Listener events into ad_flow events through manager.analytics. Each event
 * carries the placement, the interstitial format, the session id, platform, unit id and the
 * waterfall index of cachedAd. Impressions with a positive eCPM are also sent to
 * trackAdImpression.
 */
package ads.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adflow.AdShowFlow;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.util.Map;

/**
 * Reports a shown interstitial's impression, click, dismissal and show failure as ad_flow events.
 */
public final class InterstitialShowListener implements AdShowFlow.Listener {

    public final InterstitialAdManager manager;
    public final InterstitialAdManager.Callback callback;
    public final AdShowFlow cachedAd;

    public InterstitialShowListener(@NonNull InterstitialAdManager manager,
                                    @NonNull InterstitialAdManager.Callback callback, @NonNull AdShowFlow cachedAd) {
        this.manager = manager;
        this.callback = callback;
        this.cachedAd = cachedAd;
    }

    @Override
    public void onAdClicked(@NonNull AdSession session, @NonNull AdInfo info) {
        manager.analytics.trackEvent("ad_flow", params(session, info, "click"));
    }

    @Override
    public void onAdDismissed(@NonNull AdSession session, @NonNull AdInfo info, boolean completed) {
        // The completed flag is not logged; every dismissal is the same step.
        manager.analytics.trackEvent("ad_flow", params(session, info, "dismiss"));
    }

    @Override
    public void onAdImpression(@NonNull AdSession session, @NonNull AdInfo info) {
        manager.analytics.trackEvent("ad_flow", params(session, info, "impression"));
        // eCPM is per thousand impressions, so it is divided by 1000 to get one impression's
        // value: an eCPM of 2.5 reports 0.0025. An eCPM of zero or less skips this event.
        if (info.getEcpm() > 0.0) {
            manager.analytics.trackAdImpression(session.getPlacement(), "interstitial_ad", session.sessionId,
                    cachedAd.getAdInfoIndex(), info, info.getEcpm() / 1000.0);
        }
    }

    @Override
    public void onAdShowFailed(@NonNull AdSession session, @NonNull AdInfo info, @Nullable String message) {
        Map<String, Object> params = params(session, info, "show_failure");
        // The message may be null; HashMap stores a null value as it is.
        params.put("message", message);
        manager.analytics.trackEvent("ad_flow", params);
    }

    private Map<String, Object> params(AdSession session, AdInfo info, String step) {
        Map<String, Object> params = manager.buildParams(session.getPlacement(), session.sessionId);
        params.put("flow_step", step);
        params.put("platform", info.getPlatform());
        params.put("unit_id", info.getUnitId());
        // The index comes from the cached ad rather than the session, because it records which
        // unit of the waterfall loaded the ad being shown.
        params.put("ad_info_index", cachedAd.getAdInfoIndex());
        return params;
    }
}
