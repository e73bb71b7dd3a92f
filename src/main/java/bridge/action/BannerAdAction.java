/*
 * Starts a banner ad for the web page. The placement and extra query parameters are recorded in
 * the fragment's view model with the loading flag set, then passed to the banner ad manager
 * together with the fragment's container and a callback bound to the fragment.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.web.WebViewState;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class BannerAdAction extends BridgeAction {

    public final String placement;
    public final String extra;
    public final ActionHost target;

    public BannerAdAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
        this.placement = uri.getQueryParameter("placement");
        this.extra = uri.getQueryParameter("extra");
    }

    @Override
    public void execute() {
        WheelWebViewFragment fragment = (WheelWebViewFragment) target;
        // Once the fragment has no activity, nothing is recorded and no banner is requested.
        if (fragment.getActivity() != null) {
            WebViewState state = fragment.viewModel;
            state.bannerLoading = true;
            state.bannerAdUnitId = placement;
            state.bannerExtra = extra;
            fragment.bannerAdManager.show(fragment.getActivity(), fragment.bannerAdContainer, placement,
                    new WheelWebViewFragment.BannerAdCallback(fragment), extra);
        }
    }
}
