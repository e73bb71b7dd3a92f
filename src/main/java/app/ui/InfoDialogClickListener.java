/*
 * Reports a button click in the info dialog to its target fragment through onActivityResult. The
 * request code comes from the dialog's arguments, and the result is always RESULT_OK.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

public final class InfoDialogClickListener implements DialogInterface.OnClickListener {
  public final InfoDialogFragment fragment;
  public final Bundle arguments;

  public InfoDialogClickListener(InfoDialogFragment fragment, Bundle arguments) {
    this.fragment = fragment;
    this.arguments = arguments;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    InfoDialogFragment fragment = this.fragment;
    Bundle arguments = this.arguments;

    Objects.requireNonNull(fragment);

    // Nothing happens without the request-code key or a target fragment. which is ignored, so
    // every button reports OK. Example: the argument {info_dialog_req_code: 7} calls
    // onActivityResult(7, RESULT_OK, intent) with all arguments as extras.
    if (arguments.containsKey("info_dialog_req_code") && fragment.getTargetFragment() != null) {
      {
        int type = arguments.getInt("info_dialog_req_code");
        Intent data = new Intent();
        data.putExtras(arguments);
        fragment.getTargetFragment().onActivityResult(type, Activity.RESULT_OK, data);
      }
    }
  }
}
