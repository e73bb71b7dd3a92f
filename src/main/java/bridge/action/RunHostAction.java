/*
 * Forwards a page request to the host's logout, ignoring the URI's parameters.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

public final class RunHostAction extends BridgeAction {

    public final ActionHost host;

    public RunHostAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
    }

    @Override
    public final void execute() {
        host.logout();
    }
}
