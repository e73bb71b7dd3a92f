/*
 * Copies the text query parameter to the system clipboard as a plain text clip labelled "label".
 */
package bridge.action;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class CopyTextAction extends BridgeAction {

    public final String text;
    public final ActionHost target;

    public CopyTextAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
        this.text = uri.getQueryParameter("text");
    }

    @Override
    public void execute() {
        Fragment fragment = (WheelWebViewFragment) target;
        // A detached fragment has no context, so the copy is skipped instead of failing on the
        // service lookup.
        if (fragment.getContext() != null) {
            ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService can return null, in which case the text is dropped without any
            // report to the page.
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
            }
        }
    }
}
