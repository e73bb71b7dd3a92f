/*
 * Runs a waterfall over a session's ad units. load() resets the index to 0, and loadCurrent builds
 * the current unit's loader through createLoader and posts its start to the handler. The flow is
 * that loader's AdStarter.AdListener: onLoadFailed moves to the next unit and tries again, while
 * onLoaded wraps a fullscreen ad in an AdShowFlow, records it in the shared infoMap and hands it
 * to the Callback. The session field is set only while a load runs and is cleared on success or
 * when the units run out, so results that carry any other session are dropped. Every attempt is
 * logged as an ad_flow event with the current index.
 */
package adflow;

import android.app.Activity;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adbanner.BannerAd;
import adbase.ShowableAd;
import ads.banner.PagBannerLoader;
import ads.core.AdStarter;
import ads.core.BaseAdController;
import ads.core.DelayedAdStarter;
import ads.interstitial.MaxInterstitialLoader;
import adsdk.AdSdkContext;
import app.events.AnalyticsTracker;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The waterfall: tries the session's ad units in order, each with its network's loader, until one
 * loads; logs each attempt as an ad_flow step.
 */
public class AdLoadFlow implements AdStarter.AdListener {

    /** Hears how a load ended. */
    public interface Callback {
        /** ad is an AdShowFlow for fullscreen ads, the BannerAdSession for banners. */
        void onLoaded(@NonNull AdSession session, @NonNull Object ad);

        /**
         * Called when the Activity is gone or every ad unit has failed; the flow's session is
         * already cleared by then.
         */
        void onFailed(@NonNull AdSession session);
    }

    public final AnalyticsTracker analytics;
    public final AdSdkContext sdkContext;
    public final Handler handler;
    /** The ready ad of each loaded ad unit. */
    public final WeakHashMap<AdInfo, AdShowFlow> infoMap;
    /**
     * Set by load() and cleared on success or final failure; onLoaded and onLoadFailed compare the
     * reported session with it by identity, not by equality.
     */
    @Nullable
    public AdSession session;
    @Nullable
    public Callback callback;
    /**
     * Held weakly so a pending waterfall does not keep a finished Activity alive; once it is
     * cleared, the next loadCurrent ends the waterfall as failed.
     */
    public WeakReference<Activity> activityRef = new WeakReference<>(null);
    /**
     * Position in session.getAdInfos() of the unit being tried; after a success it stays on the
     * winning unit, which getAdInfoIndex reports for later events.
     */
    public int adInfoIndex;

    public AdLoadFlow(@NonNull AnalyticsTracker analytics, @NonNull AdSdkContext sdkContext,
                      @NonNull Handler handler, @NonNull WeakHashMap<AdInfo, AdShowFlow> infoMap) {
        this.analytics = analytics;
        this.sdkContext = sdkContext;
        this.handler = handler;
        this.infoMap = infoMap;
    }

    /** Starts with the session's first ad unit; a later load replaces an unfinished one. */
    public void load(@NonNull Activity activity, @NonNull AdSession session, @NonNull Callback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.session = session;
        this.callback = callback;
        // A new load always restarts at the first unit, even if an earlier waterfall stopped
        // partway.
        this.adInfoIndex = 0;
        loadCurrent();
    }

    public int getAdInfoIndex() {
        return adInfoIndex;
    }

    /** The loader for the ad unit's network and the session's format; unknown ones fail as not adapted. */
    @NonNull
    public BaseAdController createLoader(@NonNull AdSession session, @NonNull AdInfo info) {
        // For example, platform "applovin_max" with format "banner_ad" gets a BannerAd, while
        // "pangle" with "interstitial_ad" matches neither branch and falls through to
        // DelayedAdStarter.
        if ("applovin_max".equals(info.getPlatform())) {
            String format = session.config.getFormat();
            if ("banner_ad".equals(format)) {
                return new BannerAd(session, info, this);
            }
            if ("interstitial_ad".equals(format)) {
                return new MaxInterstitialLoader(session, info, this);
            }
        }
        if ("pangle".equals(info.getPlatform()) && "banner_ad".equals(session.config.getFormat())) {
            return new PagBannerLoader(session, info, this);
        }
        return new DelayedAdStarter(session, info, this);
    }

    private void loadCurrent() {
        AdSession session = this.session;
        Callback callback = this.callback;
        Activity activity = activityRef.get();
        List<AdInfo> adInfos = session.getAdInfos();
        // With three units, the third failure raises the index to 3, and 3 >= 3 ends the
        // waterfall. The session is cleared before onFailed so that a late result from any loader
        // is dropped.
        if (activity == null || adInfoIndex >= adInfos.size()) {
            this.session = null;
            callback.onFailed(session);
            return;
        }
        AdInfo info = adInfos.get(adInfoIndex);
        // Logged before the loader exists, so every start event has a matching success or failure
        // event unless the loader never reports back.
        track(session, info, "load_ad_start", null);
        BaseAdController loader = createLoader(session, info);
        // The start is posted rather than called directly, so it runs on the handler's thread
        // after loadCurrent has returned.
        handler.post(() -> loader.start(activity));
    }

    @Override
    public void onLoaded(AdSession session, AdInfo info, Object ad) {
        // A result of a load this flow no longer runs is dropped.
        if (session != this.session) {
            return;
        }
        track(session, info, "load_ad_success", null);
        // Clearing the session marks the load as done; a second report for it, or one from another
        // unit, is then dropped.
        this.session = null;
        Object ready = ad;
        // Only ShowableAd results are wrapped and recorded; any other result, such as a banner,
        // goes to the callback as it is.
        if (ad instanceof ShowableAd) {
            AdShowFlow showFlow = new AdShowFlow((ShowableAd) ad, session, info, adInfoIndex);
            // Keyed by ad unit, so a later load of the same unit replaces the earlier entry.
            infoMap.put(info, showFlow);
            ready = showFlow;
        }
        callback.onLoaded(session, ready);
    }

    @Override
    public void onLoadFailed(AdSession session, AdInfo info, String message) {
        if (session != this.session) {
            return;
        }
        track(session, info, "load_ad_failure", message);
        // Each failure moves exactly one place down the list, and the loop continues through
        // loadCurrent.
        adInfoIndex++;
        loadCurrent();
    }

    private void track(AdSession session, AdInfo info, String step, @Nullable String message) {
        Map<String, Object> params = new HashMap<>();
        params.put("placement", session.getPlacement());
        params.put("format", session.config.getFormat());
        params.put("ad_session_id", session.sessionId);
        params.put("flow_step", step);
        params.put("platform", info.getPlatform());
        params.put("unit_id", info.getUnitId());
        // The index at the time of the event, which is the unit the step refers to.
        params.put("ad_info_index", adInfoIndex);
        if (message != null) {
            params.put("message", message);
        }
        analytics.trackEvent("ad_flow", params);
    }
}
