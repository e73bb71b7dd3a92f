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
import videocache.RewardedAd;
import app.web.WheelCancelListener;
import app.ui.AdLoadingDialog;
import uikit.DialogUtils;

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
            RewardedAdManager.RewardListener rewardListener = rewardedAdCallback;

            Objects.requireNonNull(rewardedAdManager);

            String sessionId = UUID.randomUUID().toString();
            Map<String, Object> param = rewardedAdManager.buildParams(placement, sessionId);
            param.put("flow_step", "start");
            String event = "ad_flow";
            rewardedAdManager.analytics.trackEvent(event, param);

            final WeakReference<Activity> activityRef = new WeakReference<>(activity);
            AdConfig tempAdInfos = null;

            Object configEntry = rewardedAdManager.configStore.getConfig(placement);
            if (configEntry != null) {
                tempAdInfos = rewardedAdManager.configStore.getConfig(placement);
            }

            // Without a stored config, fall back to a default one for this placement
            if (tempAdInfos == null) {
                String tag = placement;
                tempAdInfos = AdConfig.create(tag, "rewarded_video_ad");
            }
            if (tempAdInfos != null) {

                AdSession session = new AdSession(sessionId, tempAdInfos, extra);
                rewardedAdManager.pendingSession = session;
                session.status = AdSession.AdStatus.LOADING;
                rewardedAdManager.rewardListener = rewardedAdCallback;

                if (rewardedAdManager.canLoad(placement)) {

                    Map<String, Object> param2 = rewardedAdManager.buildParams(placement, sessionId);
                    param2.put("flow_step", "get_ad_config_start");
                    String event2 = "ad_flow";
                    rewardedAdManager.analytics.trackEvent(event2, param2);

                    ConfigRequestCallback configCallback = new
                        ConfigRequestCallback(rewardedAdManager, placement,
                            sessionId, activityRef, extra, rewardedAdCallback);
                    RewardedAdManager.FetchConfigTask fetchTask = new RewardedAdManager.FetchConfigTask(configCallback, placement);
                    rewardedAdManager.adApi.enqueue(fetchTask);
                } else {
                    AdSession session2 = rewardedAdManager.pendingSession;

                    AdConfig adInfos = rewardedAdManager.configStore.getConfig(placement);

                    if (adInfos != null && !((AdConfigData)adInfos).adInfos.isEmpty()) {
                        session2.config = adInfos;
                        RewardedAd rewardedAd = rewardedAdManager.cacheHub.poll(placement);

                        if (rewardedAd == null) {
                            String pendingId = session2.id;
                            rewardedAdManager.trackEmptyCache(placement, pendingId);

                            rewardedAdManager.handler.post(() -> rewardedAdManager.fetchAndPlay(activityRef, placement, session2, rewardListener));
                        } else {
                            rewardedAdManager.playAd(activityRef, rewardedAd, session2, rewardedAdCallback);
                            rewardedAdManager.trackCacheAvailable(session2, rewardedAd.getAdInfo(), rewardedAd.getAdInfoIndex());
                        }
                    } else {
                        rewardedAdCallback.onRewardedLoadFailure(placement, session2.id, extra);
                    }
                }
            }

            WheelCancelListener listener = new WheelCancelListener(f);
            if (f.getContext() != null) {
                FragmentManager childFragMgr = f.getChildFragmentManager();
                DialogUtils.showDialog(AdLoadingDialog.newInstance(listener), childFragMgr, AdLoadingDialog.TAG);
            }

        }
    }
}
