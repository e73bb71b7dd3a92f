/*
 * Holds one CachingLoader per placement name, along with the analytics, SDK context, handler and
 * infoMap they share. LoadListener is how an on-demand load reports back to the page. Nothing in
 * this class fills or reads the map.
 */
package ads.rewarded;

import android.os.Handler;

import androidx.annotation.NonNull;

import adflow.AdShowFlow;
import adsdk.AdSdkContext;
import app.events.AnalyticsTracker;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The on-demand loaders, one per placement.
 */
public final class AdLoaderHub {

    /** Hears how an on-demand load for the page ended. */
    public interface LoadListener {
        /**
         * Receives a loaded ad already wrapped as an AdShowFlow, ready to show.
         */
        void onLoaded(@NonNull AdSession session, @NonNull AdShowFlow ad);

        /**
         * The placement is passed along with the session so the page can tell which request
         * failed.
         */
        void onFailed(@NonNull String placement, @NonNull AdSession session);
    }

    /**
     * Keyed by placement name, one loader for each.
     */
    public final Map<String, CachingLoader> loaders = new HashMap<>();
    public final AnalyticsTracker analytics;
    public final AdSdkContext sdkContext;
    public final Handler handler;
    public final WeakHashMap<AdInfo, AdShowFlow> infoMap;

    public AdLoaderHub(@NonNull AnalyticsTracker analytics, @NonNull AdSdkContext sdkContext,
                       @NonNull Handler handler, @NonNull WeakHashMap<AdInfo, AdShowFlow> infoMap) {
        this.analytics = analytics;
        this.sdkContext = sdkContext;
        this.handler = handler;
        this.infoMap = infoMap;
    }
}
