/*
 * Performs one of two unrelated operations chosen by the constructor's mode: tearing down the
 * fragment's banner ad, or opening the user settings screen for a logged-in user. Both modes
 * ignore the URI.
 */
package bridge.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import adflow.BannerAdManager;
import bannerad.BannerAdSession;
import app.web.WebViewState;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.ui.settings.UserSettingsActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.lang.ref.Reference;

public final class ResetAdOrSettingsAction extends BridgeAction {

    public final ActionHost target;
    /** 0 removes the banner ad, any other value opens the user settings. */
    public final int mode;

    public ResetAdOrSettingsAction(Context context, Uri uri, ActionHost target, int i) {
        super(context);
        this.mode = i;
        this.target = target;
    }

    @Override
    public void execute() {
        switch (mode) {
            case 0: {
                WheelWebViewFragment fragment = (WheelWebViewFragment) target;
                if (fragment.getActivity() != null) {
                    // Clearing the loading flag, ad unit and extra undoes the state that
                    // BannerAdAction writes before showing a banner.
                    WebViewState state = fragment.viewModel;
                    state.bannerLoading = false;
                    state.bannerAdUnitId = null;
                    state.bannerExtra = null;
                    BannerAdManager manager = fragment.bannerAdManager;
                    if (manager != null) {
                        AdSession session = manager.adSession;
                        if (session != null) {
                            // Only the status is reset, and the session object stays on the
                            // manager.
                            session.status = AdSession.AdStatus.IDLE;
                        }
                        Reference containerRef = manager.containerRef;
                        // The reference is read once, since the container may be collected at any
                        // time.
                        ViewGroup container = containerRef != null ? (ViewGroup) containerRef.get() : null;
                        if (container != null) {
                            // Removing all views empties the container that held the banner, while
                            // the manager itself stays on the fragment.
                            container.removeAllViews();
                        }
                    }
                    BannerAdSession bannerAd = fragment.adController;
                    if (bannerAd != null) {
                        bannerAd.destroy();
                        // The controller is destroyed before the field is cleared. Afterwards
                        // CheckBannerAdAction reports false, because it tests this field for null.
                        fragment.adController = null;
                    }
                }
                return;
            }
            default: {
                WheelWebViewFragment fragment = (WheelWebViewFragment) target;
                // Settings open only when the fragment is attached and the tracking settings say
                // the user is logged in; otherwise the request is ignored.
                if (fragment.getContext() != null && fragment.trackingSettings.isLoggedIn()) {
                    Context context = fragment.getContext();
                    context.startActivity(new Intent(context, UserSettingsActivity.class));
                }
                return;
            }
        }
    }
}
