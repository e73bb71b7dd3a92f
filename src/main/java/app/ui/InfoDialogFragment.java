package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs.DialogUtils;

/**
 * A title, a message and an OK button. Back closes it only when the arguments set
 * is_dismissible_by_clicking_back; OK answers the target fragment when info_dialog_req_code is set.
 */
public class InfoDialogFragment extends DialogFragment {
  public static final String TAG = InfoDialogFragment.class.getSimpleName();

  public static void show(@NonNull FragmentManager fragmentManager, @Nullable String title,
      @Nullable String message) {
    Bundle arguments = new Bundle();
    arguments.putString("title", title);
    arguments.putString("message", message);
    InfoDialogFragment fragment = new InfoDialogFragment();
    fragment.setArguments(arguments);
    DialogUtils.show(fragment, fragmentManager, TAG);
  }

  @NonNull @Override public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
    // Back is left to DialogKeyListener alone.
    setCancelable(false);
    AlertDialog dialog = new AlertDialog.Builder(requireContext())
        .setTitle(arguments.getString("title"))
        .setMessage(arguments.getString("message"))
        .setPositiveButton(android.R.string.ok, new InfoDialogClickListener(this, arguments))
        .create();
    dialog.setOnKeyListener(new DialogKeyListener(this, 0));
    return dialog;
  }
}
