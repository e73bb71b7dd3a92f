package ads.rewarded;

import android.os.Handler;

import androidx.annotation.NonNull;

import adflow.AdLoadFlow;
import adflow.AdShowFlow;
import adsdk.AdSdkContext;
import app.events.AnalyticsTracker;

import com.gallarel.android.models.AdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * The loaded ads of one placement, waiting to be shown, and the flow that loads more.
 */
public final class PlacementQueue {

    public final List<AdShowFlow> ads = new ArrayList<>();
    public final AdLoadFlow loader;
    /** Set while the loader is loading an ad for this queue. */
    public boolean loading;

    public PlacementQueue(@NonNull AnalyticsTracker analytics, @NonNull AdSdkContext sdkContext,
                          @NonNull Handler handler, @NonNull WeakHashMap<AdInfo, AdShowFlow> infoMap) {
        this.loader = new AdLoadFlow(analytics, sdkContext, handler, infoMap);
    }
}
