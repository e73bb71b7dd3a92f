/*
 * Loads the url query parameter into the current web fragment, but only when it is an http or
 * https address.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class LoadUrlAction extends BridgeAction {

    public final String url;
    public final ActionHost target;

    public LoadUrlAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
        this.url = uri.getQueryParameter("url");
    }

    @Override
    public void execute() {
        if (isWebUrl(url)) {
            ((WheelWebViewFragment) target).loadPage(url);
        }
    }

    private static boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
