package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A spinner shown while a rewarded ad loads. Back or a tap outside cancels it, which the listener
 * turns into a cancelled load.
 */
public final class AdLoadingDialog extends DialogFragment {
  public static final String TAG = "AdLoadingDialog";

  @Nullable public DialogInterface.OnCancelListener cancelListener;

  @NonNull public static AdLoadingDialog newInstance(@NonNull DialogInterface.OnCancelListener listener) {
    AdLoadingDialog dialog = new AdLoadingDialog();
    dialog.cancelListener = listener;
    return dialog;
  }

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog = new Dialog(requireContext());
    dialog.setContentView(new ProgressBar(requireContext()));
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }
}
