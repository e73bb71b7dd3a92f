/*
 * Asks the hosting activity to switch to the tab named by the page's tab parameter.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import app.ui.FragmentHost;

public final class SelectTabAction extends BridgeAction {

    public final ActionHost host;
    public final String tab;

    public SelectTabAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.tab = uri.getQueryParameter("tab");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String tab = this.tab;
        // If the activity does not implement FragmentHost, or the fragment is detached, the
        // request does nothing; a null tab is passed on unchanged.
        if (f.getActivity() instanceof FragmentHost) {
            ((FragmentHost)f.getActivity()).selectTab(tab);
        }
    }
}
