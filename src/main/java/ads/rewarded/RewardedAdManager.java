/*
 * Runs the rewarded-video flow for a placement: fetching its config, preloading into a
 * per-placement queue, showing an ad, and logging each step under the "ad_flow" event. Callers
 * fetch a config through AdFetchTask, and the result lands in configStore. playOrFetch then shows
 * an ad from cacheHub, or, when none is cached, posts loadAd to the main thread to load one for
 * the session. A session moves from LOADING to PLAYING in playAd, or to LOAD_FAILED when no config
 * or ad can be found. The ad's show callbacks pass clicks, dismissals and impressions to the
 * page's script and to analytics.
 */
package ads.rewarded;

import api.ApiTask;
import network.ServerApi;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adflow.AdShowFlow;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.models.AdInfo;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import app.events.AnalyticsTracker;

import adsdk.AdSdkContext;

import config.ConfigStore;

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
    public final ServerApi adApi;
    public final ConfigStore configStore;
    public final AdCacheHub cacheHub;
    public final AdLoaderHub loaderHub;
    /**
     * Read by ConfigRequestCallback when a config request finishes; only a session still marked
     * LOADING is taken on to playOrFetch.
     */
    public AdSession pendingSession;
    public RewardListener listener;
    /**
     * Bound to the main looper; playOrFetch posts loadAd through it, and both hubs are given the
     * same handler.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each placement to the uptimeMillis of its last successful config fetch; an absent key
     * means canLoad always allows a fetch.
     */
    public final HashMap<String, Long> lastLoadTimes = new HashMap<>();

    /** 激励视频回调接口（加载失败通知），实现类由调用方提供。 */
    public interface RewardListener {
        void onRewardedLoadFailure(@NonNull String placement, @NonNull String sessionId,
                @NonNull String extra);
    }

    public RewardedAdManager(
        @NonNull ServerApi adApi,
        @NonNull ConfigStore configStore,
        @NonNull AnalyticsTracker analytics,
        @NonNull AdSdkContext sdkContext) {
        // One weak map from AdInfo to AdShowFlow, shared by the cache hub and the loader hub, so
        // entries go away once an AdInfo key is no longer held elsewhere.
        WeakHashMap<AdInfo, AdShowFlow> infoMap = new WeakHashMap<>();
        this.adApi = adApi;
        this.configStore = configStore;
        this.analytics = analytics;
        this.cacheHub = new AdCacheHub(analytics, sdkContext, handler, infoMap);
        this.loaderHub = new AdLoaderHub(analytics, sdkContext, handler, infoMap);
    }

    /**
     * Loads a fresh ad for the session through the placement's CachingLoader; a loaded ad is shown
     * at once through playAd and logged as a cache hit, and a failure marks the session
     * LOAD_FAILED and tells the listener.
     */
    public final void loadAd(
        @NonNull WeakReference<Activity> activityRef,
        @NonNull String placement,
        @NonNull AdSession session,
        @NonNull RewardListener rewardListener) {
        Activity activity = activityRef.get();
        // Does nothing if the activity is gone; the session keeps its status and the listener is
        // not called.
        if (activity == null) {
            return;
        }
        AdLoaderHub loaderHub = this.loaderHub;
        AdLoaderHub.LoadListener loadListener = new AdLoaderHub.LoadListener() {
            @Override
            public void onLoaded(@NonNull AdSession loadedSession, @NonNull AdShowFlow ad) {
                playAd(activityRef, ad, loadedSession, rewardListener);
                trackCacheHit(loadedSession, ad.getAdInfo(), ad.getAdInfoIndex());
            }

            @Override
            public void onFailed(@NonNull String failedPlacement, @NonNull AdSession failedSession) {
                // As when the placement has no config: the page hears of the failure.
                failedSession.status = AdSession.AdStatus.LOAD_FAILED;
                rewardListener.onRewardedLoadFailure(failedPlacement,
                    failedSession.sessionId, failedSession.extraData);
            }
        };

        // A CachingLoader is created the first time a placement is seen and kept in
        // loaderHub.loaders, so later calls for the same placement reuse it.
        CachingLoader cachingLoader = loaderHub.loaders.get(placement);
        if (cachingLoader == null) {
            cachingLoader = new CachingLoader(loaderHub.analytics, loaderHub.sdkContext, loaderHub.handler, loaderHub.infoMap);
            loaderHub.loaders.put(placement, cachingLoader);
        }

        // Set before loading because playAd shows only sessions in LOADING; without it a loaded ad
        // would be dropped.
        session.status = AdSession.AdStatus.LOADING;
        ShowFlow flow = new ShowFlow(loadListener, placement);
        if (session.getAdInfos().isEmpty()) {
            // With no ad infos the flow is failed at once, so the listener hears LOAD_FAILED
            // without any load being tried.
            flow.onFailed(session);
        } else {
            cachingLoader.loader.load(activity, session, new SessionCallback(session, flow));
        }
    }

    /**
     * 距上次拉取配置的时间未超过配置中的刷新间隔时返回 false。
     */
    public final boolean canLoad(@NonNull String placement) {
        // Example: refreshInterval 60000 and a last fetch at 10000; at uptime 50000 the gap is
        // 40000, not above 60000, so this returns false; at 80000 the gap is 70000 and it returns
        // true.
        Long lastLoadTime = lastLoadTimes.get(placement);
        if (lastLoadTime == null) {
            return true;
        }
        AdConfig config = configStore.getAdConfig(placement);
        // A missing config or an interval of zero or less counts as no limit, so the method
        // returns true; the short-circuit keeps the cast off a null config.
        boolean validConfig = config != null && ((AdConfigData) config).refreshInterval > 0;
        return !validConfig || SystemClock.uptimeMillis() - lastLoadTime > ((AdConfigData) config).refreshInterval;
    }

    public final void fetchConfigAndPreload(@NonNull Activity activity, @NonNull String placement) {
        // When canLoad is false the saved config is used, and no request is sent.
        if (canLoad(placement)) {
            ConfigCallback callback = new ConfigCallback() {
                @Override
                public void onSuccess(@NonNull String config) {
                    configStore.saveAdConfig(placement, config);
                    // Stamped only on success, so a failed request leaves the throttle open and
                    // the next call fetches again.
                    lastLoadTimes.put(placement, SystemClock.uptimeMillis());
                    preloadAd(activity, placement, configStore.getAdConfig(placement));
                }

                @Override
                public void onFailure(@Nullable String message) {
                    // On failure it still preloads with whatever config was saved before, which
                    // may be null; preloadAd then returns.
                    preloadAd(activity, placement, configStore.getAdConfig(placement));
                }
            };
            adApi.submit(new AdFetchTask(callback, placement));
        } else {
            preloadAd(activity, placement, configStore.getAdConfig(placement));
        }
    }

    /**
     * Starts one background load into the placement's queue; it does nothing if the config is null
     * or empty, if any ad info's platform equals the string checked below, or if the queue is
     * already loading or holds an ad.
     */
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
            // A throwaway session with a random id and empty extra data, used only to drive the
            // preload.
            AdSession session = new AdSession(UUID.randomUUID().toString(), adConfig, "");
            AdCacheHub hub = cacheHub;
            PlacementQueue placementQueue = hub.queues.get(placement);
            if (placementQueue == null) {
                placementQueue = new PlacementQueue(hub.analytics, hub.sdkContext, hub.handler, hub.infoMap);
                hub.queues.put(placement, placementQueue);
            } else if (placementQueue.loading || placementQueue.ads.size() >= 1) {
                return;
            }
            AdSession session2 = session;

            session2.status = AdSession.AdStatus.LOADING;
            if (session2.getAdInfos().isEmpty()) {
                return;
            }

            PlacementQueue queue = placementQueue;
            // Set before load starts so that a second preloadAd call during the load returns at
            // the check above.
            queue.loading = true;
            queue.loader.load(activity, session2, new LoadCallback(queue));
        }
    }

    /**
     * Shows a cached ad for the session when there is one, and otherwise loads one; a missing or
     * empty config fails the session at once.
     */
    public static void playOrFetch(
        @NonNull RewardedAdManager owner,
        @NonNull WeakReference<Activity> activityRef,
        @NonNull String placement,
        @NonNull AdSession session,
        @NonNull String extra,
        @NonNull RewardListener rewardListener) {
        AdConfig adConfig = owner.configStore.getAdConfig(placement);
        if (adConfig == null || ((AdConfigData) adConfig).adInfos.isEmpty()) {
            // 标记加载失败，通知 js 层
            session.status = AdSession.AdStatus.LOAD_FAILED;
            rewardListener.onRewardedLoadFailure(placement, session.sessionId, extra);
            return;
        }
        // The session takes the current stored config, so loadAd loads from the same ad infos that
        // were just checked.
        session.config = adConfig;
        AdShowFlow rewardedAd = owner.cacheHub.getCachedAd(placement);
        if (rewardedAd != null) {
            owner.playAd(activityRef, rewardedAd, session, rewardListener);
            owner.trackCacheHit(session, rewardedAd.getAdInfo(), rewardedAd.getAdInfoIndex());
        } else {
            owner.trackCacheMiss(placement, session.sessionId);
            // Posted rather than called directly, so loadAd runs on the main thread even when this
            // is called from a request callback.
            owner.handler.post(() -> owner.loadAd(activityRef, placement, session, rewardListener));
        }
    }

    public final void playAd(
        @NonNull WeakReference<Activity> activityRef,
        @NonNull AdShowFlow rewardedAd,
        @NonNull AdSession session,
        @NonNull RewardListener rewardListener) {
        // Shows only for a live activity and a LOADING session; a session already PLAYING or
        // LOAD_FAILED is ignored.
        if (activityRef.get() == null || session.status != AdSession.AdStatus.LOADING) {
            return;
        }
        // Set before show, so a second playAd for the same session returns at the guard above.
        session.status = AdSession.AdStatus.PLAYING;
        rewardedAd.setSession(session);
        rewardedAd.show(
            activityRef.get(),
            new AdShowFlow.Listener() {
                @Override
                public void onAdClicked(
                    @NonNull AdSession adSession,
                    @NonNull AdInfo adInfo) {
                    // The cast requires the listener to be a
                    // WheelWebViewFragment.RewardedAdCallback; its fragment is held weakly and may
                    // be gone, in which case the script call is skipped but the event is still
                    // logged.
                    WheelWebViewFragment.RewardedAdCallback callback = (WheelWebViewFragment.RewardedAdCallback) rewardListener;
                    if (callback.fragmentRef.get() != null) {
                        WheelWebViewFragment fragment = callback.fragmentRef.get();
                        if (fragment.getContext() != null) {
                            // Builds a call such as javascript:onRewardedVideoAdClick("p", "s",
                            // "e", "platform"), with placement, session id, extra data and
                            // platform as quoted strings.
                            fragment.evaluateScript(String.format("%s(\"%s\", \"%s\", \"%s\", \"%s\")",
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
                            fragment.dismissChildFragment();
                            // %b writes true or false without quotes, so the script gets a boolean
                            // between the quoted extra data and platform.
                            fragment.evaluateScript(String.format("%s(\"%s\", \"%s\", \"%s\", %b, \"%s\")",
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
                            fragment.rewardedVideoManager.fetchConfigAndPreload(fragment.getActivity(), adSession.getPlacement());
                            // Only called when the fragment still has an activity; the preload
                            // call above is still subject to the canLoad throttle.
                            fragment.evaluateScript(String.format("%s(\"%s\", \"%s\", \"%s\", \"%s\")",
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
                    // eCPM is revenue per thousand impressions, so one impression is eCPM / 1000;
                    // for example 2.5 gives 0.0025. Impressions with zero or negative eCPM are not
                    // logged as revenue.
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

    /**
     * Logs that an ad was ready for the session, with its platform, unit id and its index in the
     * config's ad infos.
     */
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
        // A new map is returned on each call, so each caller can add its own keys without touching
        // another event's parameters.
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
            // The client used in performRequest comes from ApiTask.
            super(null);
            this.callback = callback;
            this.placement = placement;
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            // Fetches the config for this placement with the format fixed to "rewarded_video_ad";
            // the result is passed to onSuccess.
            return client.fetchAdConfig(this.placement, "rewarded_video_ad");
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            // The request result is cast to String, the raw config text that the callback saves to
            // configStore.
            String config = (String) result;
            this.callback.onSuccess(config);
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException error) {
            this.callback.onFailure(error.getMessage());
        }
    }

}
