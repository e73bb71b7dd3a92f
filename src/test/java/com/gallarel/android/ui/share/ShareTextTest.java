/*
 * Checks ShareChannelDialogFragment, a bottom sheet whose share_actions container holds one
 * ActionView per channel. show builds a new dialog with a title, the message "Play TileGo" and
 * request key "share_key", and records the "channel" of each result. click taps the index-th icon
 * and idles the main looper. ShareImageTest also uses click.
 */
package com.gallarel.android.ui.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.gallarel.android.ui.view.ActionView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTextTest {
  private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
  private final List<String> results = new ArrayList<>();

  @Test public void eachChannelSendsToItsAppAndAnswersTheChannel() {
    // Indexes 0 to 3 must send ACTION_SEND to these packages, in this order.
    String[] packages = {"com.whatsapp", "com.facebook.orca", "org.telegram.messenger", "jp.naver.line.android"};
    for (int i = 0; i < packages.length; i++) {
      click(show(), i);
      Intent send = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_SEND, send.getAction());
      assertEquals(packages[i], send.getPackage());
      assertEquals("Play TileGo", send.getStringExtra(Intent.EXTRA_TEXT));
    }
    // Index 4 must open the system chooser. Its wrapped send intent has no package.
    click(show(), 4);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    // The answers give the channel names in the order the icons were clicked.
    assertEquals("[WHATSAPP, FACEBOOK_MESSENGER, TELEGRAM, LINE, GENERAL]", results.toString());
  }

  @Test public void missingAppToastsAndAnswersNothing() {
    // With activity checking on, Robolectric's startActivity fails for any intent that nothing
    // resolves, so the index-0 app counts as missing.
    shadowOf(activity.getApplication()).checkActivities(true);
    // As on a device, the system chooser is there even when the channel's app is not.
    ResolveInfo chooser = new ResolveInfo();
    chooser.activityInfo = new ActivityInfo();
    chooser.activityInfo.packageName = "android";
    chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
    // Only the chooser action is registered, so the channel's package-specific intent stays
    // unresolved.
    shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
    click(show(), 0);
    assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());
    // A failed send gives a toast and sends no fragment result.
    assertEquals(0, results.size());
  }

  private ShareChannelDialogFragment show() {
    Bundle arguments = new Bundle();
    arguments.putString("title", "Share");
    arguments.putString("message", "Play TileGo");
    arguments.putString("request_key", "share_key");
    ShareChannelDialogFragment dialog = new ShareChannelDialogFragment();
    dialog.setArguments(arguments);
    // Registered again on every show. It replaces the previous listener for "share_key", so each
    // answer is recorded once.
    activity.getSupportFragmentManager().setFragmentResultListener("share_key", activity,
        (key, result) -> results.add(result.getString("channel")));
    dialog.showNow(activity.getSupportFragmentManager(), ShareChannelDialogFragment.TAG);
    return dialog;
  }

  /** Clicks the icon of the index-th channel of the sheet. */
  static void click(BottomShareDialogFragment dialog, int index) {
    // Both dialogs handled here are BottomShareDialogFragment subclasses and use the same
    // share_actions layout, so one helper serves both.
    ViewGroup actions = dialog.getDialog().findViewById(ml.game.tilego.R.id.share_actions);
    ((ActionView) actions.getChildAt(index)).icon.performClick();
    // Idling runs the click's posted work, such as a fragment result or a toast, before the caller
    // checks.
    shadowOf(Looper.getMainLooper()).idle();
  }
}
