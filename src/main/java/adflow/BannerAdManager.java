/*
 * Shows one banner per page container. show() records the container, callback and extra and logs a
 * start event. It then either submits FetchConfigTask when canLoad finds the config due, or goes
 * straight to reload with the stored config. FetchConfigTask saves a fetched config and stamps its
 * time, and calls reload whether the fetch succeeded or failed. reload starts a new AdSession and
 * AdLoadFlow unless a load is already running, and onBannerLoaded shows the result only if its
 * session is still the current one and still LOADING; ShowCallback then logs that banner's
 * impression and clicks. The main-looper handler is shared with every flow.
 */
package adflow;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adsdk.AdSdkContext;
import api.ApiTask;
import app.events.AnalyticsTracker;
import bannerad.BannerAdSession;
import config.ConfigStore;
import network.ServerApi;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * The page's banner: fetches the placement's config, loads a banner through the waterfall into the
 * page's container, replaces it on reload and reports ad_flow events.
 */
public final class BannerAdManager {

    /** The page's side of the banner: it keeps the shown banner, and reloads when one could not be shown. */
    public interface Callback {
        /**
         * Called once a banner has been placed in the container; the page holds it from then on.
         */
        void onBannerShown(@NonNull BannerAdSession banner);

        /**
         * Called after a loaded banner's show returned false and the banner was destroyed.
         */
        void onBannerReload();
    }

    public final ServerApi adApi;
    public final ConfigStore configStore;
    public final AnalyticsTracker analytics;
    public final AdSdkContext sdkContext;
    /**
     * Bound to the main looper; every AdLoadFlow created here posts its loader starts on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Uptime in milliseconds of the last successful config fetch per placement; only
     * FetchConfigTask.onSuccess writes it, so after a failed fetch the placement stays due.
     */
    public final HashMap<String, Long> lastLoadTimes = new HashMap<>();
    /**
     * One map shared by every AdLoadFlow this manager creates.
     */
    public final WeakHashMap<AdInfo, AdShowFlow> infoMap = new WeakHashMap<>();
    /** The banner loading or shown now. */
    @Nullable
    public AdSession adSession;
    /**
     * Held weakly; once the view is gone, reload returns early and onBannerLoaded destroys the
     * banner.
     */
    @Nullable
    public WeakReference<FrameLayout> containerRef;
    @Nullable
    public Callback callback;
    /**
     * Copied into each AdSession that reload creates.
     */
    @Nullable
    public String extra;

    public BannerAdManager(@NonNull ServerApi adApi, @NonNull ConfigStore configStore,
                           @NonNull AnalyticsTracker analytics, @NonNull AdSdkContext sdkContext) {
        this.adApi = adApi;
        this.configStore = configStore;
        this.analytics = analytics;
        this.sdkContext = sdkContext;
    }

    /** Shows a banner of the placement in container, fetching its config first when due. */
    public final void show(@NonNull Activity activity, @NonNull FrameLayout container, @NonNull String placement,
                           @NonNull Callback callback, @Nullable String extra) {
        this.containerRef = new WeakReference<>(container);
        this.callback = callback;
        this.extra = extra;
        // This random id is used only for the start event; reload creates its own session id, so
        // later events of the same banner carry a different ad_session_id.
        Map<String, Object> params = buildParams(placement, UUID.randomUUID().toString());
        params.put("flow_step", "start");
        analytics.trackEvent("ad_flow", params);
        // A due config is fetched first; otherwise the stored config is loaded at once.
        if (canLoad(placement)) {
            adApi.submit(new FetchConfigTask(this, activity, placement));
        } else {
            reload(activity, placement);
        }
    }

    /** False while the stored config is younger than its refresh interval. */
    public final boolean canLoad(@NonNull String placement) {
        // A placement never fetched successfully is always due.
        Long lastLoadTime = lastLoadTimes.get(placement);
        if (lastLoadTime == null) {
            return true;
        }
        AdConfig config = configStore.getAdConfig(placement);
        boolean validConfig = config != null && ((AdConfigData) config).refreshInterval > 0;
        // Example: refreshInterval 60000 and a fetch at uptime 100000 give false at 130000,
        // because 30000 is not > 60000. No stored config or an interval of 0 or less always gives
        // true.
        return !validConfig || SystemClock.uptimeMillis() - lastLoadTime > ((AdConfigData) config).refreshInterval;
    }

    /** Loads a new banner of the placement with its stored config into the container. */
    public final void reload(@NonNull Activity activity, @NonNull String placement) {
        FrameLayout container = containerRef != null ? containerRef.get() : null;
        AdConfig config = configStore.getAdConfig(placement);
        // Without a container, a stored config or at least one ad unit, there is nothing to load
        // into.
        if (container == null || config == null || ((AdConfigData) config).adInfos.isEmpty()) {
            return;
        }
        // Only one banner load runs at a time; a session that is PLAYING or LOAD_FAILED does not
        // block a new one.
        if (adSession != null && adSession.status == AdSession.AdStatus.LOADING) {
            return;
        }
        AdSession session = new AdSession(UUID.randomUUID().toString(), config, extra);
        session.status = AdSession.AdStatus.LOADING;
        // Replaced before loading starts, so a banner still arriving for the previous session
        // fails the identity check in onBannerLoaded and is destroyed.
        adSession = session;
        // A new flow per reload, so an earlier flow's state never mixes with this one.
        AdLoadFlow flow = new AdLoadFlow(analytics, sdkContext, handler, infoMap);
        flow.load(activity, session, new AdLoadFlow.Callback() {
            @Override
            public void onLoaded(@NonNull AdSession session, @NonNull Object ad) {
                // For banners the flow hands over the loaded BannerAdSession itself, hence the
                // cast.
                onBannerLoaded(session, (BannerAdSession) ad, flow);
            }

            @Override
            public void onFailed(@NonNull AdSession session) {
                // Moving out of LOADING lets the next reload through; nothing is shown and the
                // page is not told.
                session.status = AdSession.AdStatus.LOAD_FAILED;
            }
        });
    }

    final void onBannerLoaded(@NonNull AdSession session, @NonNull BannerAdSession banner, @NonNull AdLoadFlow flow) {
        FrameLayout container = containerRef != null ? containerRef.get() : null;
        // A banner for a session that was reset or replaced meanwhile is not shown.
        if (container == null || session != adSession || session.status != AdSession.AdStatus.LOADING) {
            banner.destroy();
            return;
        }
        // Leaving LOADING here means a reload during or after the show is not blocked.
        session.status = AdSession.AdStatus.PLAYING;
        if (banner.show(container, new ShowCallback(this, flow))) {
            callback.onBannerShown(banner);
        } else {
            banner.destroy();
            if (callback != null) {
                callback.onBannerReload();
            }
        }
    }

    @NonNull
    public final Map<String, Object> buildParams(@NonNull String placement, @NonNull String sessionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("placement", placement);
        params.put("format", "banner_ad");
        params.put("ad_session_id", sessionId);
        return params;
    }

    /** Reports the shown banner's impression and clicks. */
    public static final class ShowCallback implements BannerAdSession.BannerListener {
        public final BannerAdManager manager;
        public final AdLoadFlow loader;

        public ShowCallback(@NonNull BannerAdManager manager, @NonNull AdLoadFlow loader) {
            this.manager = manager;
            this.loader = loader;
        }

        @Override
        public void onBannerShown(@NonNull AdSession session, @NonNull AdInfo info) {
            track(session, info, "impression");
        }

        @Override
        public void onBannerClicked(@NonNull AdSession session, @NonNull AdInfo info) {
            track(session, info, "click");
        }

        private void track(AdSession session, AdInfo info, String step) {
            // Uses the session that loaded the banner, so these events share its id with the
            // flow's load events.
            Map<String, Object> params = manager.buildParams(session.getPlacement(), session.sessionId);
            params.put("flow_step", step);
            params.put("platform", info.getPlatform());
            params.put("unit_id", info.getUnitId());
            // After a success the flow's index stays on the winning unit, so this is the unit that
            // loaded the banner.
            params.put("ad_info_index", loader.getAdInfoIndex());
            manager.analytics.trackEvent("ad_flow", params);
        }
    }

    /** Fetches the placement's banner config, then loads with the fetched or, failing that, the stored one. */
    public static final class FetchConfigTask extends ApiTask {
        public final BannerAdManager manager;
        public final WeakReference<Activity> activityRef;
        public final String placement;

        public FetchConfigTask(@NonNull BannerAdManager manager, @NonNull Activity activity, @NonNull String placement) {
            super(null);
            this.manager = manager;
            this.activityRef = new WeakReference<>(activity);
            this.placement = placement;
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            // The format is fixed to "banner_ad" whatever the placement.
            return client.fetchAdConfig(placement, "banner_ad");
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            // The result is stored as a String under the placement; reload later reads it back
            // through getAdConfig.
            manager.configStore.saveAdConfig(placement, (String) result);
            // Stamped only on success, which starts the refresh interval that canLoad checks.
            manager.lastLoadTimes.put(placement, SystemClock.uptimeMillis());
            load();
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            // A failed fetch falls back to the stored config; reload returns early if none is
            // stored.
            load();
        }

        private void load() {
            Activity activity = activityRef.get();
            // If the Activity is gone by the time the request ends, nothing is loaded.
            if (activity != null) {
                manager.reload(activity, placement);
            }
        }
    }
}
