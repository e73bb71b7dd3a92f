/*
 * Shows an interstitial ad for a placement the web page asks for, using only ads already cached by
 * the host fragment's interstitial manager. Each run gets a fresh session id and logs ad_flow
 * analytics events tagged by flow_step: start, then cache_available or empty_cache. If no config
 * with ad entries exists, or no cached ad is ready, the page is told through the
 * onInterstitialAdLoadFailure JavaScript callback with the placement and extra values.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import adflow.AdShowFlow;
import ads.rewarded.PlacementQueue;
import ads.interstitial.InterstitialAdManager;
import ads.interstitial.InterstitialShowListener;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class InterstitialAdAction extends BridgeAction {

    public final ActionHost host;
    public final String placement;
    /**
     * Opaque value carried into the ad session and echoed back to the page on failure.
     */
    public final String extra;

    public InterstitialAdAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.placement = uri.getQueryParameter("placement");
        this.extra = uri.getQueryParameter("extra");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        if (f.getActivity() != null) {
            String placement = this.placement;
            String extra = this.extra;
            boolean ready = false;
            InterstitialAdManager mediationManager = f.interstitialAdManager;
            FragmentActivity activity = f.getActivity();
            WheelWebViewFragment.WeakFragmentRef listener = new WheelWebViewFragment.WeakFragmentRef(f);
            Objects.requireNonNull(mediationManager);

            // A new random session id ties together every analytics event of this single show
            // attempt.
            String sessionId = UUID.randomUUID().toString();
            String event = "ad_flow";
            // The result is cast to HashMap to add keys, so buildParams must return a HashMap or
            // the cast throws.
            Map<String, Object> param = mediationManager.buildParams(placement, sessionId);
            ((HashMap)param).put("flow_step", "start");
            mediationManager.analytics.trackEvent(event, param);

            AdConfig config = mediationManager.configStore.getAdConfig(placement);

            // A missing config, or one with no ad entries, goes straight to the failure callback
            // without logging an empty_cache event.
            if (config != null && !(((AdConfigData)config).adInfos.isEmpty())) {
                AdSession session = new AdSession(sessionId, config, extra);

                // Take the next cached ad of this placement, dropping it if it is no longer ready
                PlacementQueue queue = mediationManager.adCache.queues.get(placement);
                AdShowFlow cachedAd = null;
                if (queue != null && !queue.ads.isEmpty()) {
                    // Removing the head consumes the cached ad even if it then proves not ready,
                    // so a stale ad is dropped rather than kept for a retry.
                    cachedAd = queue.ads.remove(0);
                }
                if (cachedAd != null && !cachedAd.isReady()) {
                    cachedAd = null;
                }
                if (cachedAd != null) {
                    // The session is marked PLAYING and bound to the ad before show is called.
                    session.status = AdSession.AdStatus.PLAYING;
                    cachedAd.setSession(session);
                    AdInfo info = cachedAd.getAdInfo();
                    int adInfoIndex = cachedAd.getAdInfoIndex();
                    // Params are rebuilt from the session's placement and extended with the
                    // platform, unit id and index of the ad entry that serves this show.
                    param = mediationManager.buildParams(session.getPlacement(), sessionId);
                    ((HashMap)param).put("flow_step", "cache_available");
                    ((HashMap)param).put("platform", info.getPlatform());
                    ((HashMap)param).put("unit_id", info.getUnitId());
                    ((HashMap)param).put("ad_info_index", adInfoIndex);
                    mediationManager.analytics.trackEvent(event, param);
                    cachedAd.show(activity, new InterstitialShowListener(mediationManager, listener, cachedAd));
                    // Setting ready suppresses the failure callback below.
                    ready = true;
                } else {
                    event = "ad_flow";
                    param = mediationManager.buildParams(placement, sessionId);
                    ((HashMap)param).put("flow_step", "empty_cache");
                    mediationManager.analytics.trackEvent(event, param);

                    // ready stays false here, so the page is notified below after the session is
                    // marked LOAD_FAILED.
                    session.status = AdSession.AdStatus.LOAD_FAILED;
                }
            }
            if (!ready) {
                // Example: placement p and extra x give
                // javascript:onInterstitialAdLoadFailure("p", "x"); values are inserted as-is, and
                // a null value appears as the text null.
                String js = "javascript:%s(\"%s\", \"%s\")";
                f.evaluateScript(String.format(js, new Object[]{"onInterstitialAdLoadFailure", placement, extra}), null);
            }
        }
    }
}
