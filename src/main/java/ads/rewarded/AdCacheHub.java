/*
 * Holds one PlacementQueue per placement name, along with the analytics, SDK context, handler and
 * infoMap that queues are built with. getCachedAd takes ads from the front of the placement's list
 * until it finds one that is still ready, removing each taken ad's infoMap entry.
 */
package ads.rewarded;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adflow.AdShowFlow;
import adsdk.AdSdkContext;
import app.events.AnalyticsTracker;

import com.gallarel.android.models.AdInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The preloaded ads, one queue per placement.
 */
public final class AdCacheHub {

    /**
     * Filled lazily by callers such as InterstitialAdManager.applyConfig; a placement has no entry
     * until its first load.
     */
    public final Map<String, PlacementQueue> queues = new HashMap<>();
    public final AnalyticsTracker analytics;
    public final AdSdkContext sdkContext;
    public final Handler handler;
    public final WeakHashMap<AdInfo, AdShowFlow> infoMap;

    public AdCacheHub(@NonNull AnalyticsTracker analytics, @NonNull AdSdkContext sdkContext,
                      @NonNull Handler handler, @NonNull WeakHashMap<AdInfo, AdShowFlow> infoMap) {
        this.analytics = analytics;
        this.sdkContext = sdkContext;
        this.handler = handler;
        this.infoMap = infoMap;
    }

    /** Takes the placement's next ad that is still ready; ads no longer ready are dropped. */
    @Nullable
    public AdShowFlow getCachedAd(@NonNull String placement) {
        PlacementQueue queue = queues.get(placement);
        while (queue != null && !queue.ads.isEmpty()) {
            // Oldest first. Example: with [stale, ready], the stale ad is removed and skipped, the
            // ready one is returned, and the list is left empty.
            AdShowFlow ad = queue.ads.remove(0);
            // The entry is removed whether or not the ad turns out to be ready.
            infoMap.remove(ad.getAdInfo());
            if (ad.isReady()) {
                return ad;
            }
        }
        // Reached when the placement has no queue, its list is empty, or no ad in it was still
        // ready.
        return null;
    }
}
