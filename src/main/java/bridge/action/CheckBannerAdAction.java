/*
 * Tells the web page whether the fragment currently holds a banner ad controller by calling
 * onCheckIsShowingBannerAdResult in the page.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class CheckBannerAdAction extends BridgeAction {

    public final ActionHost target;

    public CheckBannerAdAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
    }

    @Override
    public void execute() {
        WheelWebViewFragment fragment = (WheelWebViewFragment) target;
        if (fragment.getContext() != null) {
            // The boolean is formatted with %s inside quotes, so the page receives the string
            // "true" or "false" rather than a boolean.
            fragment.evaluateScript(String.format("%s(\"%s\")", "javascript:onCheckIsShowingBannerAdResult",
                    Boolean.valueOf(fragment.adController != null)), null);
        }
    }
}
