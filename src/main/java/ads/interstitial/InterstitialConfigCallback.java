package ads.interstitial;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The end of an interstitial config fetch: a fetched config is saved and preloaded; after a failure
 * the stored one, if any, is preloaded.
 */
public final class InterstitialConfigCallback {

    public final InterstitialAdManager manager;
    public final String placement;
    public final Activity activity;

    public InterstitialConfigCallback(@NonNull InterstitialAdManager manager, @NonNull String placement,
                                      @NonNull Activity activity) {
        this.manager = manager;
        this.placement = placement;
        this.activity = activity;
    }

    public void onSuccess(@NonNull String config) {
        manager.configStore.saveAdConfig(placement, config);
        manager.lastLoadTimes.put(placement, SystemClock.uptimeMillis());
        manager.applyConfig(activity, placement, manager.configStore.getAdConfig(placement));
    }

    public void onFailure(@Nullable String message) {
        manager.applyConfig(activity, placement, manager.configStore.getAdConfig(placement));
    }
}
