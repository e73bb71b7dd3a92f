/*
 * Keeps interstitial ads preloaded per placement. applyConfig creates the placement's
 * PlacementQueue in adCache on first use. It starts a load through that queue's loader, with a
 * LoadCallback on the queue, unless the queue is already loading or holds an ad. FetchConfigTask
 * passes the fetched config string, or the error's message, to an InterstitialConfigCallback,
 * which saves the config and calls applyConfig. buildParams supplies the fields every interstitial
 * ad_flow event shares, for listeners such as InterstitialShowListener.
 */
package ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adflow.AdShowFlow;
import ads.rewarded.AdCacheHub;
import ads.rewarded.LoadCallback;
import ads.rewarded.PlacementQueue;
import adsdk.AdSdkContext;
import api.ApiTask;
import app.events.AnalyticsTracker;
import config.ConfigStore;
import network.ServerApi;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.models.AdInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Interstitial ads: fetches each placement's config, keeps one loaded ad per placement ready and
 * reports ad_flow events. The page's show request takes the ready ad (InterstitialAdAction).
 */
public final class InterstitialAdManager {

    public final ServerApi adApi;
    public final ConfigStore configStore;
    public final AnalyticsTracker analytics;
    public final AdCacheHub adCache;
    /**
     * Main-looper handler, passed into AdCacheHub so each queue's loader posts its starts on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by InterstitialConfigCallback.onSuccess with the uptime of each successful fetch.
     */
    public final HashMap<String, Long> lastLoadTimes = new HashMap<>();

    /** The page's side of an interstitial; implemented by the web fragment. */
    public interface Callback {
    }

    public InterstitialAdManager(@NonNull ServerApi adApi, @NonNull ConfigStore configStore,
                                 @NonNull AnalyticsTracker analytics, @NonNull AdSdkContext context) {
        this.adApi = adApi;
        this.configStore = configStore;
        this.analytics = analytics;
        // Each manager builds its own map and hands it to the hub, which passes it on to every
        // queue it creates.
        this.adCache = new AdCacheHub(analytics, context, handler, new WeakHashMap<AdInfo, AdShowFlow>());
    }

    /** Loads one ad of the placement unless one is ready or loading. */
    public final void applyConfig(@NonNull Activity activity, @NonNull String placement, @Nullable AdConfig adConfig) {
        // A missing config or one with no ad units loads nothing and leaves the queues unchanged.
        if (adConfig == null || ((AdConfigData) adConfig).adInfos.isEmpty()) {
            return;
        }
        PlacementQueue queue = adCache.queues.get(placement);
        if (queue == null) {
            // A new queue is built from the hub's shared dependencies and goes straight on to
            // load, since it can hold nothing yet.
            queue = new PlacementQueue(adCache.analytics, adCache.sdkContext, adCache.handler, adCache.infoMap);
            adCache.queues.put(placement, queue);
        } else if (queue.loading || queue.ads.size() >= 1) {
            return;
        }
        // Every preload gets a fresh session id and an empty extra.
        AdSession session = new AdSession(UUID.randomUUID().toString(), adConfig, "");
        session.status = AdSession.AdStatus.LOADING;
        // Set before load() so that a second applyConfig arriving while this load runs returns
        // early.
        queue.loading = true;
        queue.loader.load(activity, session, new LoadCallback(queue));
    }

    @NonNull
    public final Map<String, Object> buildParams(@NonNull String placement, @NonNull String sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("placement", placement);
        params.put("format", "interstitial_ad");
        params.put("ad_session_id", sessionId);
        return params;
    }

    /** Fetches the placement's interstitial config. */
    public static final class FetchConfigTask extends ApiTask {
        public final InterstitialConfigCallback callback;
        public final String placement;

        public FetchConfigTask(@NonNull InterstitialConfigCallback callback, @NonNull String placement) {
            // The config fetch reports to the InterstitialConfigCallback, not to the manager
            // directly.
            super(null);
            this.callback = callback;
            this.placement = placement;
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            return client.fetchAdConfig(placement, "interstitial_ad");
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            callback.onSuccess((String) result);
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            // Only the exception's message is passed on, and it may be null.
            callback.onFailure(exception.getMessage());
        }
    }
}
