/*
 * Handles a page request naming an offer-wall platform. The constructor reads the platform and
 * unit id from the URI query. On execute it looks up that platform's provider in the host
 * fragment's offer-wall manager and passes the fragment's activity to its onActivityStart. Nothing
 * happens if the activity is gone or destroyed, or if no provider is registered for the platform.
 */
package bridge.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import app.offerwall.OfferWallManager;
import offerwall.provider.OfferWallProvider2;

import java.util.Objects;

public final class DismissAdAction extends BridgeAction {

    public final ActionHost host;
    public final String platform;
    public final String unitId;

    public DismissAdAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.platform = uri.getQueryParameter("platform");
        this.unitId = uri.getQueryParameter("unit_id");
    }

    @Override
    public final void execute() {
        // The host must be a WheelWebViewFragment; any other ActionHost makes this cast throw
        // ClassCastException.
        WheelWebViewFragment fragment = (WheelWebViewFragment)this.host;
        String platform = this.platform;
        if (fragment.getActivity() != null) {
            Activity activity = fragment.getActivity();
            OfferWallManager offerWallManager = fragment.offerWallManager;
            // Throws NullPointerException when the fragment has no offer-wall manager, before any
            // provider lookup.
            Objects.requireNonNull(offerWallManager);
            if (!activity.isDestroyed()) {
                // A null or unregistered platform yields no provider, so the call is skipped.
                OfferWallProvider2 provider = offerWallManager.providers.get(platform);
                if (provider != null) {
                    provider.onActivityStart(activity);
                }
            }
        }
    }
}
