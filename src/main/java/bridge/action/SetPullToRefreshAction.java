/*
 * Turns the host fragment's pull-to-refresh gesture on or off as the page asks.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class SetPullToRefreshAction extends BridgeAction {

    public final ActionHost host;
    public final boolean enabled;

    public SetPullToRefreshAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        // A missing enabled parameter counts as true; getBooleanQueryParameter reads "false" and
        // "0" as false and any other value as true.
        this.enabled = uri.getBooleanQueryParameter("enabled", true);
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        boolean enabled = this.enabled;
        // Skipped while the fragment has no refresh layout.
        if (f.swipeRefreshLayout != null) {
            f.swipeRefreshLayout.setEnabled(enabled);
        }
    }
}
