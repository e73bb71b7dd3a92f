/*
 * Prepares interstitial ads for a placement. If the stored config was loaded recently enough, it
 * is applied directly. Otherwise a config fetch is submitted whose InterstitialConfigCallback
 * continues with the activity. Freshness compares the manager's last load time for the placement
 * with the config's refresh interval.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import ads.interstitial.InterstitialAdManager;
import ads.interstitial.InterstitialConfigCallback;
import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class ShowAdIfReadyAction extends BridgeAction {

    public final ActionHost host;
    public final String placement;

    public ShowAdIfReadyAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.placement = uri.getQueryParameter("placement");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String placement = this.placement;
        if (f.getActivity() != null) {
            // A null interstitial manager throws NullPointerException on the lookup below.
            InterstitialAdManager mediationManager = f.interstitialAdManager;
            FragmentActivity activity = f.getActivity();
            // A placement with no recorded load time always goes through a fetch.
            Long lastLoadTime = mediationManager.lastLoadTimes.get(placement);
            boolean needReload = true;

            // A config loaded within its cache lifetime is reused instead of fetched again
            if (lastLoadTime != null) {
                AdConfig config = mediationManager.configStore.getAdConfig(placement);
                if (config != null) {
                    long threshold = ((AdConfigData)config).refreshInterval;
                    // A zero or negative interval disables reuse, so every call fetches.
                    if (threshold > 0) {
                        // Example: loaded at uptime 10000 ms with interval 5000 ms, a call at
                        // 15000 ms reuses the config and one at 15001 ms fetches again;
                        // uptimeMillis stops during deep sleep, so sleep time does not count.
                        if (SystemClock.uptimeMillis() - lastLoadTime <= threshold) {
                            needReload = false;
                        }
                    }
                }
            }
            if (needReload) {
                InterstitialConfigCallback callback = new InterstitialConfigCallback(mediationManager, placement, activity);
                mediationManager.adApi.submit(new InterstitialAdManager.FetchConfigTask(callback, placement));
            } else {
                AdConfig config = mediationManager.configStore.getAdConfig(placement);
                mediationManager.applyConfig(activity, placement, config);
            }
        }
    }
}
