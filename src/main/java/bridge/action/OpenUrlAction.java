/*
 * Serves two page requests chosen by mode. Mode 0 starts a login for a placement through the
 * hosting activity. Any other mode opens target as a url in a custom tab tinted with the app's
 * primary color, and falls back to a plain VIEW intent. The constructor picks the query key for
 * target from the mode.
 */
package bridge.action;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.web.LoginCallback;
import app.login.LoginCallbackHost;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import app.config.AppConfig;
import crash.report.CrashReporter;
import ml.game.tilego.R;
import app.dialogs.DialogUtils;

public final class OpenUrlAction extends BridgeAction {

    /**
     * In execute, 0 selects the login flow and any other value the url flow.
     */
    public final int mode;
    public final ActionHost host;
    /**
     * Holds the url query parameter when mode is 1, and the placement parameter for every other
     * mode.
     */
    public final String target;

    public OpenUrlAction(Context context, Uri uri, ActionHost host, int mode) {
        super(context);
        this.mode = mode;
        this.host = host;
        if (mode != 1) {
            this.target = uri.getQueryParameter("placement");
        } else {
            this.target = uri.getQueryParameter("url");
        }
    }

    @Override
    public final void execute() {
        ActionHost actionHost;
        String value;
        switch (this.mode) {
            case 0:
                actionHost = this.host;
                value = this.target;
                WheelWebViewFragment f = (WheelWebViewFragment)actionHost;
                // Login starts only when the activity implements LoginCallbackHost; otherwise,
                // including a detached fragment, the request is dropped.
                if (f.getActivity() instanceof LoginCallbackHost) {
                    ((LoginCallbackHost)f.getActivity()).startLogin(value, new LoginCallback(f, value));
                }
                break;
            default:
                actionHost = this.host;
                value = this.target;
                Fragment fragment = (WheelWebViewFragment)actionHost;
                if (fragment.getContext() != null && !TextUtils.isEmpty(value)) {
                    Context context = fragment.getContext();
                    // The tab color comes from the app-wide common config's primary color.
                    int themeColor = AppConfig.getInstance().commonConfig.getPrimaryColor();
                    try {
                        // Fall back to a plain VIEW intent when the in-app tab cannot open the link
                        if (!DialogUtils.openInCustomTab(context, value, themeColor)) {
                            // value is non-empty here thanks to the check above, so Uri.parse gets
                            // a real string.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
                        }
                    } catch (ActivityNotFoundException e) {
                        DialogUtils.showToast(context, R.string.web_browser_not_found);
                        CrashReporter.recordException(e);
                    }
                }
                break;
        }
    }
}
