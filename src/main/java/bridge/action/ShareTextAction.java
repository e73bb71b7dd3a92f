/*
 * Shows a share-channel dialog for text. The dialog title, title and message parameters are copied
 * into the dialog's arguments with a fixed request key, and the dialog is shown through the
 * fragment's parent fragment manager under its tag.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.dialogs.DialogUtils;
import com.gallarel.android.ui.share.ShareChannelDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class ShareTextAction extends BridgeAction {

    public final String dialogTitle;
    public final String title;
    public final String message;
    public final ActionHost target;

    public ShareTextAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost target) {
        super(context);
        this.target = target;
        this.dialogTitle = uri.getQueryParameter("dialog_title");
        this.title = uri.getQueryParameter("title");
        this.message = uri.getQueryParameter("message");
    }

    @Override
    public void execute() {
        Fragment fragment = (WheelWebViewFragment) target;
        // The context check keeps a detached fragment from reaching getParentFragmentManager,
        // which throws when the fragment has no manager.
        if (fragment.getContext() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("dialog_title", dialogTitle);
            bundle.putString("title", title);
            bundle.putString("message", message);
            // Unlike ShareImageAction, the bundle has no image url or extra, and the key is
            // request_key_share_text_click.
            bundle.putString("request_key", "request_key_share_text_click");
            ShareChannelDialogFragment dialog = new ShareChannelDialogFragment();
            dialog.setArguments(bundle);
            dialog.setDismissible(true);
            DialogUtils.show(dialog, fragment.getParentFragmentManager(), ShareChannelDialogFragment.TAG);
        }
    }
}
