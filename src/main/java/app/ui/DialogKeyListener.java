/*
 * One back-key listener that serves two dialog kinds, chosen by type. Type 0 means an
 * InfoDialogFragment, which is dismissed only when its arguments allow it. Any other value means a
 * BottomShareDialogFragment, which is always dismissed when back is released.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.dialogs.DialogUtils;
import com.gallarel.android.ui.share.BottomShareDialogFragment;

import java.util.Objects;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

  public final int type;
  public final DialogFragment dialogFragment;

  public DialogKeyListener(DialogFragment dialogFragment, int type) {
    this.type = type;
    this.dialogFragment = dialogFragment;
  }

  @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // The type must match the fragment's class, or the cast throws ClassCastException.
    switch (this.type) {
      case 0:
        InfoDialogFragment infoDialogFragment = (InfoDialogFragment) this.dialogFragment;
        return checkIsDismissibleByClickingBack(infoDialogFragment, keyCode, event);
      default:
        BottomShareDialogFragment bottomShareDialogFragment =
            (BottomShareDialogFragment) this.dialogFragment;
        Objects.requireNonNull(bottomShareDialogFragment);

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
          DialogUtils.dismiss(bottomShareDialogFragment);
          return true;
        }

        return false;
    }
  }

  private boolean checkIsDismissibleByClickingBack(@NonNull InfoDialogFragment infoDialogFragment,
      int keyCode, @NonNull KeyEvent event) {
    Objects.requireNonNull(infoDialogFragment);

    // Example: back pressed down gives false. Back released, with
    // "is_dismissible_by_clicking_back" true, dismisses the dialog and consumes the key.
    boolean isBackButton = keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;

    // If there are no arguments, or the flag is false or missing, the method returns false and
    // leaves back to the dialog's default handling.
    if(isBackButton && infoDialogFragment.getArguments() != null) {
      if (infoDialogFragment.getArguments().getBoolean("is_dismissible_by_clicking_back")) {
        DialogUtils.dismiss(infoDialogFragment);
        return true;
      }
    }

    return false;
  }
}
