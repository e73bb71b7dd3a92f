/*
 * Opens a new WheelWebViewActivity for an http or https url from the bridge URI. The url, optional
 * menu title and menu page url are passed as intent extras under the same names as the query
 * parameters.
 */
package bridge.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.web.WheelWebViewActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class OpenWebViewAction extends BridgeAction {

    public final String url;
    public final String menuTitle;
    public final String menuPageUrl;
    public final ActionHost target;

    public OpenWebViewAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
        this.url = uri.getQueryParameter("url");
        this.menuTitle = uri.getQueryParameter("menu_title");
        this.menuPageUrl = uri.getQueryParameter("menu_page_url");
    }

    @Override
    public void execute() {
        Fragment fragment = (WheelWebViewFragment) target;
        // The emptiness check runs first, so isWebUrl never receives a null url. An empty or
        // non-web url, or a detached fragment, starts nothing.
        if (fragment.getContext() != null && !TextUtils.isEmpty(url) && isWebUrl(url)) {
            Context context = fragment.getContext();
            Intent intent = new Intent(context, WheelWebViewActivity.class);
            intent.putExtra("url", url);
            // menuTitle and menuPageUrl are null when their parameters are absent, and the intent
            // then carries null extras for them.
            intent.putExtra("menu_title", menuTitle);
            intent.putExtra("menu_page_url", menuPageUrl);
            context.startActivity(intent);
        }
    }

    private static boolean isWebUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}
