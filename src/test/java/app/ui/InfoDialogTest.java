/*
 * Checks how InfoDialogFragment handles the back key and how it answers its target fragment.
 * Target records the request code and intent passed to onActivityResult. show builds a dialog from
 * arguments (title "Hi", a back-dismissible flag, request code 7), sets Target as its target, and
 * uses showNow so the dialog exists before the checks.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoDialogTest {

  /**
   * The fragment class is public and static so the fragment manager can create it through its
   * no-argument constructor.
   */
  public static class Target extends Fragment {
    /**
     * Stays -1 until a result arrives.
     */
    int requestCode = -1;
    Intent data;

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
      this.requestCode = requestCode;
      this.data = data;
    }
  }

  @Test public void backClosesOnlyWhenDismissibleAndOkAnswersTheTarget() {
    FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    Target target = new Target();
    activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();

    // With the flag false, a full back press must leave the dialog showing.
    InfoDialogFragment stays = show(activity, target, false);
    back(stays);
    assertTrue(stays.getDialog().isShowing());
    ((AlertDialog) stays.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The code comes from the "info_dialog_req_code" argument, not from the 0 passed to
    // setTargetFragment. The data echoes the title.
    assertEquals(7, target.requestCode);
    assertEquals("Hi", target.data.getStringExtra("title"));

    // With the flag true, back must close and remove the dialog once the looper is idled.
    InfoDialogFragment closes = show(activity, target, true);
    back(closes);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(closes.getDialog());
    assertFalse(closes.isAdded());
  }

  private static InfoDialogFragment show(FragmentActivity activity, Fragment target, boolean dismissible) {
    Bundle arguments = new Bundle();
    arguments.putString("title", "Hi");
    arguments.putBoolean("is_dismissible_by_clicking_back", dismissible);
    arguments.putInt("info_dialog_req_code", 7);
    InfoDialogFragment dialog = new InfoDialogFragment();
    dialog.setArguments(arguments);
    dialog.setTargetFragment(target, 0);
    // The tag includes the flag, so the two dialogs in one test never share a tag.
    dialog.showNow(activity.getSupportFragmentManager(), "info" + dismissible);
    return dialog;
  }

  private static void back(InfoDialogFragment dialog) {
    // A complete press is sent, down then up, so the dialog sees back whichever of the two events
    // it reacts to.
    dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }
}
