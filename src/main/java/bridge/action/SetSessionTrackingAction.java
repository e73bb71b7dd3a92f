/*
 * Configures the host fragment's click tracker from page parameters: whether it is enabled, a
 * minimum click interval and a session id. The tracker is created on first use and updated in
 * place afterwards.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.gallarel.android.ui.web.WheelWebViewFragment;
import tracking.ClickTracker;

public final class SetSessionTrackingAction extends BridgeAction {

    public final ActionHost host;
    public final boolean enabled;
    public final String sessionId;
    public final long intervalMillis;

    public SetSessionTrackingAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        // enabled defaults to true when the parameter is absent.
        this.enabled = uri.getBooleanQueryParameter("enabled", true);
        long longValue = 0;
        // A missing or non-numeric interval becomes 0: "abc" or "1.5" give 0, while "250" gives
        // 250 ms.
        String value = uri.getQueryParameter("interval_in_millis");
        if (value != null) {
            try {
                longValue = Long.parseLong(value);
            } catch (NumberFormatException e) {
                longValue = 0;
            }
        }
        this.intervalMillis = longValue;
        this.sessionId = uri.getQueryParameter("session_id");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        boolean enabled = this.enabled;
        long intervalMillis = this.intervalMillis;
        String sessionId = this.sessionId;
        if (f.getActivity() != null) {
            // Created only when absent, so later calls update the same tracker instance.
            if (f.clickTracker == null) {
                f.clickTracker = new ClickTracker(f.analytics);
            }
            // All three fields are overwritten on every call, so omitted parameters reset the
            // tracker to true, 0 and null.
            f.clickTracker.enabled = enabled;
            f.clickTracker.minClickInterval = intervalMillis;
            f.clickTracker.sessionId = sessionId;
        }
    }
}
