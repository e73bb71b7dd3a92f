/*
 * Works through the ActionHost interface directly, with no cast to a fragment and no attachment
 * check, so any host type can run it.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

/**
 * Hides the host's loading progress.
 */
public final class RefreshAction extends BridgeAction {

    public final ActionHost target;

    public RefreshAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
    }

    @Override
    public void execute() {
        this.target.hideLoadingProgress();
    }
}
