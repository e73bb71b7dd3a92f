/*
 * Makes the back key on a confirm dialog act like its close button by calling the fragment's
 * onCloseClick.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.gallarel.android.ui.base.ConfirmDialogFragment;

import java.util.Objects;

public final class ConfirmDialogKeyListener implements DialogInterface.OnKeyListener {
  public final ConfirmDialogFragment fragment;

  public ConfirmDialogKeyListener(ConfirmDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    ConfirmDialogFragment fragment = this.fragment;

    Objects.requireNonNull(fragment);

    // Only the release of back acts, so one press is handled once. Returning true consumes the
    // key; any other key returns false, so the dialog's default handling applies.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (event.getAction() == KeyEvent.ACTION_UP) {
        fragment.onCloseClick();

        return true;
      }
    }

    return false;
  }
}
