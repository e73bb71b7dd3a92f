/*
 * Starts a rewarded ad for a placement the page asks for and shows a loading dialog meanwhile. A
 * new session and a RewardedAdCallback are registered on the host fragment's rewarded manager.
 * When canLoad allows, a config fetch is submitted to the ad API. Otherwise the stored config is
 * used directly: a cached ad plays at once, a cache miss posts a load to the manager's handler,
 * and a config with no ad entries reports load failure to the callback. Progress is logged as
 * ad_flow events keyed by flow_step.
 */
package bridge.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import ads.rewarded.RewardedAdManager;
import ads.rewarded.ConfigRequestCallback;
import adflow.AdShowFlow;
import app.web.WheelCancelListener;
import app.ui.AdLoadingDialog;
import app.dialogs.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class LoadRewardedAdAction extends BridgeAction {

    public final ActionHost host;
    public final String placement;
    public final String extra;

    public LoadRewardedAdAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.placement = uri.getQueryParameter("placement");
        this.extra = uri.getQueryParameter("extra");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String placement = this.placement;
        String extra = this.extra;

        if (f.getActivity() != null) {

            RewardedAdManager rewardedAdManager = f.rewardedVideoManager;
            FragmentActivity activity = f.getActivity();

            WheelWebViewFragment.RewardedAdCallback rewardedAdCallback = new WheelWebViewFragment.RewardedAdCallback(f);
            // The same callback object also serves as the reward listener for a posted load.
            RewardedAdManager.RewardListener rewardListener = rewardedAdCallback;

            Objects.requireNonNull(rewardedAdManager);

            // Fresh session id for this request, shared by all of its analytics events.
            String sessionId = UUID.randomUUID().toString();
            Map<String, Object> param = rewardedAdManager.buildParams(placement, sessionId);
            param.put("flow_step", "start");
            String event = "ad_flow";
            rewardedAdManager.analytics.trackEvent(event, param);

            // Only a weak reference to the activity reaches the asynchronous fetch or load, so
            // pending work does not keep the activity alive.
            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            AdConfig tempAdInfos = null;

            Object configEntry = rewardedAdManager.configStore.getAdConfig(placement);
            if (configEntry != null) {
                tempAdInfos = rewardedAdManager.configStore.getAdConfig(placement);
            }

            // Without a stored config, fall back to a default one for this placement
            if (tempAdInfos == null) {
                String tag = placement;
                tempAdInfos = AdConfig.create(tag, "rewarded_video_ad");
            }
            if (tempAdInfos != null) {

                AdSession session = new AdSession(sessionId, tempAdInfos, extra);
                // The session is stored as the manager's pending session, and the else branch
                // below reads it back from there, so this write must come first.
                rewardedAdManager.pendingSession = session;
                session.status = AdSession.AdStatus.LOADING;
                // Replaces any previously registered listener, so results of this load go to this
                // fragment's callback.
                rewardedAdManager.listener = rewardedAdCallback;

                // canLoad chooses between a fresh config fetch and using the config already in the
                // store.
                if (rewardedAdManager.canLoad(placement)) {

                    Map<String, Object> param2 = rewardedAdManager.buildParams(placement, sessionId);
                    param2.put("flow_step", "get_ad_config_start");
                    String event2 = "ad_flow";
                    rewardedAdManager.analytics.trackEvent(event2, param2);

                    ConfigRequestCallback configCallback = new
                        ConfigRequestCallback(rewardedAdManager, placement,
                            sessionId, activityRef, extra, rewardedAdCallback);
                    RewardedAdManager.AdFetchTask fetchTask = new RewardedAdManager.AdFetchTask(configCallback, placement);
                    // ConfigRequestCallback carries the placement, session id, activity reference,
                    // extra and callback needed to continue the flow when the config arrives.
                    rewardedAdManager.adApi.submit(fetchTask);
                } else {
                    AdSession session2 = rewardedAdManager.pendingSession;

                    AdConfig adInfos = rewardedAdManager.configStore.getAdConfig(placement);

                    // The session takes the stored config only when it has ad entries; otherwise
                    // failure is reported at once with the pending session's id.
                    if (adInfos != null && !((AdConfigData)adInfos).adInfos.isEmpty()) {
                        session2.config = adInfos;
                        AdShowFlow rewardedAd = rewardedAdManager.cacheHub.getCachedAd(placement);

                        if (rewardedAd == null) {
                            String pendingId = session2.sessionId;
                            // The miss is logged first, then the load is posted to the handler
                            // rather than run inline.
                            rewardedAdManager.trackCacheMiss(placement, pendingId);

                            rewardedAdManager.handler.post(() -> rewardedAdManager.loadAd(activityRef, placement, session2, rewardListener));
                        } else {
                            // On a hit the ad plays first and the hit is logged afterwards, with
                            // the index of the entry that served it.
                            rewardedAdManager.playAd(activityRef, rewardedAd, session2, rewardedAdCallback);
                            rewardedAdManager.trackCacheHit(session2, rewardedAd.getAdInfo(), rewardedAd.getAdInfoIndex());
                        }
                    } else {
                        rewardedAdCallback.onRewardedLoadFailure(placement, session2.sessionId, extra);
                    }
                }
            }

            // The loading dialog is shown after every branch above, including an immediate
            // failure, as long as the fragment still has a context; the cancel listener links it
            // back to the fragment.
            WheelCancelListener listener = new WheelCancelListener(f);
            if (f.getContext() != null) {
                FragmentManager childFragMgr = f.getChildFragmentManager();
                // Added on the child fragment manager under AdLoadingDialog.TAG.
                DialogUtils.show(AdLoadingDialog.newInstance(listener), childFragMgr, AdLoadingDialog.TAG);
            }

        }
    }
}
