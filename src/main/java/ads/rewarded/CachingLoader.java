package ads.rewarded;

import android.os.Handler;

import androidx.annotation.NonNull;

import adflow.AdLoadFlow;
import adflow.AdShowFlow;
import ads.core.BaseAdController;
import adsdk.AdSdkContext;
import app.ads.rewarded.RewardedAdLoader;
import app.events.AnalyticsTracker;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.util.WeakHashMap;

/**
 * Loads a placement's rewarded ad when the page asks for one and none is preloaded. Unlike the
 * preload queues it also loads MAX, whose rewarded ad is one instance per ad unit.
 */
public final class CachingLoader {

    public final AdLoadFlow loader;

    public CachingLoader(@NonNull AnalyticsTracker analytics, @NonNull AdSdkContext sdkContext,
                         @NonNull Handler handler, @NonNull WeakHashMap<AdInfo, AdShowFlow> infoMap) {
        this.loader = new AdLoadFlow(analytics, sdkContext, handler, infoMap) {
            @NonNull
            @Override
            public BaseAdController createLoader(@NonNull AdSession session, @NonNull AdInfo info) {
                if ("applovin_max".equals(info.getPlatform())) {
                    return new RewardedAdLoader(session, info, this);
                }
                return super.createLoader(session, info);
            }
        };
    }
}
