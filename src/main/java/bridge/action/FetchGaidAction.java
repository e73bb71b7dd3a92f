/*
 * Gives the page the advertising id through onFetchGAIDResult. The value cached in the fragment's
 * tracking settings is used when present; otherwise a fetch starts with the fragment's server API
 * and tracking settings.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.sync.AdvertisingIdFetcher;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class FetchGaidAction extends BridgeAction {

    public final ActionHost target;

    public FetchGaidAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
    }

    @Override
    public void execute() {
        WheelWebViewFragment fragment = (WheelWebViewFragment) target;
        if (fragment.getContext() != null) {
            // A cached id is sent at once, e.g. onFetchGAIDResult("<id>"), with no fetch.
            if (fragment.trackingSettings.getGaid() != null) {
                fragment.evaluateScript(String.format("%s(\"%s\")", "javascript:onFetchGAIDResult",
                        fragment.trackingSettings.getGaid()), null);
            } else {
                // No cached id yet: fetch it, the callback reports back to the page
                new AdvertisingIdFetcher(fragment.getContext(), fragment.serverApi, fragment.trackingSettings)
                        .fetch(new com.google.firebase.sessions.i_2(fragment));
            }
        }
    }
}
