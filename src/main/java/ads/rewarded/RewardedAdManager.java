package ads.rewarded;

import ab.ApiTask;
import ab.ApiTaskRunner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.RewardedAd;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import app.events.AnalyticsTracker;

import r9.AdSdkContext;

import x9.ConfigStore;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * 激励视频管理器：负责配置拉取、缓存预载、展示以及 ad_flow 事件上报。
 */
public final class RewardedAdManager {
    public final AnalyticsTracker analytics;
    public final ApiTaskRunner adApi;
    public final ConfigStore configStore;
    public final AdCacheHub cacheHub;
    public final AdLoaderHub loaderHub;
    public AdSession pendingSession;
    public RewardListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HashMap<String, Long> lastLoadTimes = new HashMap<>();

    /** 激励视频回调标记接口，实现类由调用方提供。 */
    public interface RewardListener {
    }

    public RewardedAdManager(
        @NonNull ApiTaskRunner adApi,
        @NonNull ConfigStore configStore,
        @NonNull AnalyticsTracker analytics,
        @NonNull AdSdkContext context) {
        WeakHashMap<AdInfo, RewardedAd> infoMap = new WeakHashMap<>();
        this.adApi = adApi;
        this.configStore = configStore;
        this.analytics = analytics;
        this.cacheHub = new AdCacheHub(analytics, context, handler, infoMap);
        this.loaderHub = new AdLoaderHub(analytics, context, handler, infoMap);
    }

    public final void loadAd(
        @NonNull WeakReference<Activity> activityRef,
        @NonNull String placement,
        @NonNull AdSession session,
        @NonNull RewardListener rewardListener) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        AdLoaderHub loaderHub = this.loaderHub;
        AdLoaderHub.LoadListener loadListener = new AdLoaderHub.LoadListener() {
        };

        CachingLoader cachingLoader = loaderHub.loaders.get(placement);
        if (cachingLoader == null) {
            cachingLoader = new CachingLoader(loaderHub.analytics, loaderHub.sdkContext, loaderHub.handler, loaderHub.infoMap);
            loaderHub.loaders.put(placement, cachingLoader);
        }

        session.status = AdSession.AdStatus.LOADING;
        ShowFlow flow = new ShowFlow(loadListener, placement);
        if (session.getAdInfos().isEmpty()) {
            flow.onFailed(session);
        } else {
            cachingLoader.loader.load(activity, session, new SessionCallback(session, flow));
        }
    }

    /**
     * 距上次拉取配置的时间未超过配置中的刷新间隔时返回 false。
     */
    public final boolean canLoad(@NonNull String placement) {
        Long lastLoadTime = lastLoadTimes.get(placement);
        if (lastLoadTime == null) {
            return true;
        }
        AdConfig config = configStore.getAdConfig(placement);
        boolean validConfig = config != null && ((AdConfigData) config).refreshInterval > 0;
        return !validConfig || SystemClock.uptimeMillis() - lastLoadTime > ((AdConfigData) config).refreshInterval;
    }

    public final void fetchConfigAndPreload(@NonNull Activity activity, @NonNull String placement) {
        if (canLoad(placement)) {
            ConfigCallback callback = new ConfigCallback() {
                @Override
                public void onSuccess(@NonNull String config) {
                    configStore.saveAdConfig(placement, config);
                    lastLoadTimes.put(placement, SystemClock.uptimeMillis());
                    preloadAd(activity, placement, configStore.getAdConfig(placement));
                }

                @Override
                public void onFailure(@Nullable String message) {
                    preloadAd(activity, placement, configStore.getAdConfig(placement));
                }
            };
            adApi.execute(new AdFetchTask(callback, placement));
        } else {
            preloadAd(activity, placement, configStore.getAdConfig(placement));
        }
    }

    public final void preloadAd(@NonNull Activity activity, @NonNull String placement, @Nullable AdConfig adConfig) {
        if (adConfig == null) {
            return;
        }
        if (((AdConfigData) adConfig).adInfos.isEmpty()) {
            return;
        }
        // 检查广告配置列表中是否包含 MAX
        boolean hasMax = false;
        for (AdInfo adInfo : ((AdConfigData) adConfig).adInfos) {
            // 如果缓存列表中有 MAX 的广告，返回;
            if ("applovin_max".equals(adInfo.getPlatform())) {
                hasMax = true;
                break;
            }
        }
        if (!hasMax) {
            AdSession session = new AdSession(UUID.randomUUID().toString(), adConfig, "");
            AdCacheHub hub = cacheHub;
            PlacementQueue placementQueue = hub.queues.get(placement);
            if (placementQueue == null) {
                placementQueue = new PlacementQueue(hub.analytics, hub.sdkContext, hub.handler, hub.infoMap);
                hub.queues.put(placement, placementQueue);
            } else if (placementQueue.loading || placementQueue.sessions.size() >= 1) {
                return;
            }
            AdSession session2 = session;

            session2.status = AdSession.AdStatus.LOADING;
            if (session2.getAdInfos().isEmpty()) {
                return;
            }

            PlacementQueue queue = placementQueue;
            queue.loading = true;
            queue.loader.load(activity, session2, new LoadCallback(queue));
        }
    }

    public static void playOrFetch(
        @NonNull RewardedAdManager owner,
        @NonNull WeakReference<Activity> activityRef,
        @NonNull String placement,
        @NonNull AdSession session,
        @NonNull String unitId,
        @NonNull RewardListener rewardListener) {
        AdConfig adConfig = owner.configStore.getAdConfig(placement);
        if (adConfig == null || ((AdConfigData) adConfig).adInfos.isEmpty()) {
            // 标记加载失败，通知 js 层
            session.status = AdSession.AdStatus.LOAD_FAILED;
            ((WheelWebViewFragment.RewardedAdCallback) rewardListener).onLoadFailed(placement, session.sessionId, unitId);
            return;
        }
        session.config = adConfig;
        RewardedAd rewardedAd = owner.cacheHub.getCachedAd(placement);
        if (rewardedAd != null) {
            owner.playAd(activityRef, rewardedAd, session, rewardListener);
            owner.trackCacheHit(session, rewardedAd.getAdInfo(), rewardedAd.getAdInfoIndex());
        } else {
            owner.trackCacheMiss(placement, session.sessionId);
            owner.handler.post(() -> owner.loadAd(activityRef, placement, session, rewardListener));
        }
    }

    public final void playAd(
        @NonNull WeakReference<Activity> activityRef,
        @NonNull RewardedAd rewardedAd,
        @NonNull AdSession session,
        @NonNull RewardListener rewardListener) {
        if (activityRef.get() == null || session.status != AdSession.AdStatus.LOADING) {
            return;
        }
        session.status = AdSession.AdStatus.PLAYING;
        rewardedAd.setSession(session);
        rewardedAd.show(
            activityRef.get(),
            new RewardedAd.RewardedAdListener() {
                @Override
                public void onAdClicked(
                    @NonNull AdSession adSession,
                    @NonNull AdInfo adInfo) {
                    WheelWebViewFragment.RewardedAdCallback callback = (WheelWebViewFragment.RewardedAdCallback) rewardListener;
                    if (callback.fragmentRef.get() != null) {
                        WheelWebViewFragment fragment = callback.fragmentRef.get();
                        if (fragment.getContext() != null) {
                            fragment.evaluateJs(String.format("%s(\"%s\", \"%s\", \"%s\", \"%s\")",
                                "javascript:onRewardedVideoAdClick", adSession.getPlacement(), adSession.sessionId,
                                adSession.extraData, adInfo.getPlatform()), null);
                        }
                    }
                    int index = rewardedAd.getAdInfoIndex();
                    Map<String, Object> params = buildParams(adSession.getPlacement(), adSession.sessionId);
                    params.put("flow_step", "click");
                    params.put("platform", adInfo.getPlatform());
                    params.put("unit_id", adInfo.getUnitId());
                    params.put("ad_info_index", index);
                    analytics.trackEvent("ad_flow", params);
                }

                @Override
                public void onAdDismissed(
                    @NonNull AdSession adSession,
                    @NonNull AdInfo adInfo,
                    boolean isCompleted) {
                    WheelWebViewFragment.RewardedAdCallback callback = (WheelWebViewFragment.RewardedAdCallback) rewardListener;
                    if (callback.fragmentRef.get() != null) {
                        WheelWebViewFragment fragment = callback.fragmentRef.get();
                        if (fragment.getContext() != null) {
                            fragment.onRewardedAdDismissed();
                            fragment.evaluateJs(String.format("%s(\"%s\", \"%s\", \"%s\", %b, \"%s\")",
                                "javascript:onRewardedVideoAdDismiss", adSession.getPlacement(), adSession.sessionId,
                                adSession.extraData, Boolean.valueOf(isCompleted), adInfo.getPlatform()), null);
                        }
                    }
                    int index = rewardedAd.getAdInfoIndex();
                    Map<String, Object> params = buildParams(adSession.getPlacement(), adSession.sessionId);
                    params.put("flow_step", "dismiss");
                    params.put("platform", adInfo.getPlatform());
                    params.put("unit_id", adInfo.getUnitId());
                    params.put("is_completed", isCompleted);
                    params.put("ad_info_index", index);
                    analytics.trackEvent("ad_flow", params);
                }

                @Override
                public void onAdImpression(@NonNull AdSession adSession, @NonNull AdInfo adInfo) {
                    WheelWebViewFragment.RewardedAdCallback callback = (WheelWebViewFragment.RewardedAdCallback) rewardListener;
                    if (callback.fragmentRef.get() != null) {
                        WheelWebViewFragment fragment = callback.fragmentRef.get();
                        if (fragment.getActivity() != null) {
                            // 展示成功后为该广告位预载下一条
                            fragment.rewardedAdManager.fetchConfigAndPreload(fragment.getActivity(), adSession.getPlacement());
                            fragment.evaluateJs(String.format("%s(\"%s\", \"%s\", \"%s\", \"%s\")",
                                "javascript:onRewardedVideoAdLoadSuccess", adSession.getPlacement(), adSession.sessionId,
                                adSession.extraData, adInfo.getPlatform()), null);
                        }
                    }
                    int index = rewardedAd.getAdInfoIndex();
                    Map<String, Object> params = buildParams(adSession.getPlacement(), adSession.sessionId);
                    params.put("flow_step", "impression");
                    params.put("platform", adInfo.getPlatform());
                    params.put("unit_id", adInfo.getUnitId());
                    params.put("ad_info_index", index);
                    analytics.trackEvent("ad_flow", params);
                    if (adInfo.getEcpm() > 0.0) {
                        double revenue = adInfo.getEcpm() / 1000.0;
                        analytics.trackAdImpression(
                            adSession.getPlacement(),
                            "rewarded_video_ad",
                            adSession.sessionId,
                            index,
                            adInfo,
                            revenue);
                    }
                }

                @Override
                public void onAdShowFailed(
                    @NonNull AdSession adSession,
                    @NonNull AdInfo adInfo,
                    @Nullable String errorMessage) {
                    int index = rewardedAd.getAdInfoIndex();
                    Map<String, Object> params = buildParams(adSession.getPlacement(), adSession.sessionId);
                    params.put("flow_step", "show_failure");
                    params.put("platform", adInfo.getPlatform());
                    params.put("unit_id", adInfo.getUnitId());
                    params.put("ad_info_index", index);
                    params.put("message", errorMessage);
                    analytics.trackEvent("ad_flow", params);
                }
            });
    }

    public final void trackCacheHit(@NonNull AdSession session, @NonNull AdInfo info, int index) {
        Map<String, Object> params = buildParams(session.getPlacement(), session.sessionId);
        params.put("flow_step", "cache_available");
        params.put("platform", info.getPlatform());
        params.put("unit_id", info.getUnitId());
        params.put("ad_info_index", index);
        analytics.trackEvent("ad_flow", params);
    }

    public final void trackCacheMiss(@NonNull String placement, @NonNull String sessionId) {
        Map<String, Object> params = buildParams(placement, sessionId);
        params.put("flow_step", "empty_cache");
        analytics.trackEvent("ad_flow", params);
    }

    @NonNull
    public final Map<String, Object> buildParams(@NonNull String placement, @NonNull String sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("placement", placement);
        params.put("format", "rewarded_video_ad");
        params.put("ad_session_id", sessionId);
        return params;
    }

    /**
     * 请求配置回调。
     */
    public interface ConfigCallback {
        void onSuccess(@NonNull String config);

        void onFailure(@Nullable String message);
    }

    /**
     * 配置拉取任务。
     */
    public static final class AdFetchTask extends ApiTask {
        public final String placement;
        public final ConfigCallback callback;

        public AdFetchTask(ConfigCallback callback, String placement) {
            super(null);
            this.callback = callback;
            this.placement = placement;
        }

        @Override
        public final Object doWork() throws BuzzBreakException {
            return api.fetchAdConfig(this.placement, "rewarded_video_ad");
        }

        @Override
        public final void onResult(@NonNull Object result) {
            String config = (String) result;
            this.callback.onSuccess(config);
        }

        @Override
        public final void onError(@NonNull BuzzBreakException error) {
            this.callback.onFailure(error.getMessage());
        }
    }

}
