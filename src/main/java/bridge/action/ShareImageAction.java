/*
 * Shows a share dialog for an image. The dialog title, image url, message and extra from the
 * bridge URI are copied into the dialog's argument bundle under the same keys, and the dialog is
 * shown on the fragment's parent fragment manager under its tag.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.dialogs.DialogUtils;
import com.gallarel.android.ui.share.ShareDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class ShareImageAction extends BridgeAction {

    public final String dialogTitle;
    public final String imageUrl;
    public final String message;
    public final String extra;
    public final ActionHost target;

    public ShareImageAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
        this.dialogTitle = uri.getQueryParameter("dialog_title");
        this.imageUrl = uri.getQueryParameter("image_url");
        this.message = uri.getQueryParameter("message");
        this.extra = uri.getQueryParameter("extra");
    }

    @Override
    public void execute() {
        Fragment fragment = (WheelWebViewFragment) target;
        // A detached fragment shows nothing. Missing parameters are stored in the bundle as null
        // strings.
        if (fragment.getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("dialog_title", dialogTitle);
            bundle.putString("image_url", imageUrl);
            bundle.putString("message", message);
            bundle.putString("extra", extra);
            // The request key is fixed for each action: request_key_share_image_click here and
            // request_key_share_text_click in ShareTextAction.
            bundle.putString("request_key", "request_key_share_image_click");
            ShareDialogFragment dialog = new ShareDialogFragment();
            dialog.setArguments(bundle);
            dialog.setDismissible(true);
            DialogUtils.show(dialog, fragment.getParentFragmentManager(), ShareDialogFragment.TAG);
        }
    }
}
