/*
 * Closes the screen that hosts the web fragment by finishing its activity, and does nothing when
 * the fragment is not attached to one.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class CloseAction extends BridgeAction {

    public final ActionHost target;

    public CloseAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
    }

    @Override
    public void execute() {
        Fragment fragment = (WheelWebViewFragment) target;
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
