/*
 * Checks ShareDialogFragment's image sharing. share shows the dialog with an image URL, message,
 * extra and request key. It then clicks a channel icon through ShareTextTest.click and polls until
 * the fragment result arrives. The tests read the started send intent, the copy in the cache's
 * "share" directory, the latest toast and the result bundles.
 */
package com.gallarel.android.ui.share;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareImageTest {
  private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
  /**
   * Holds each result bundle in arrival order, one per share call.
   */
  private final List<Bundle> results = new ArrayList<>();

  @Test public void exportedImageIsSharedPerChannelWithOrWithoutTheText() throws Exception {
    File image = File.createTempFile("image", ".jpg");
    // Three bytes are written so the copy's length shows that the content was exported.
    Files.write(image.toPath(), new byte[] {1, 2, 3});

    share(image.toURI().toString(), 0); // WhatsApp takes the text
    Intent send = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.whatsapp", send.getPackage());
    assertEquals("Look", send.getStringExtra(Intent.EXTRA_TEXT));
    // The stream is a content URI for the exported copy in the app's file provider, not the temp
    // file's own URI.
    assertEquals("content://ml.game.tilego.fileprovider/share/share_image.jpg",
        send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    // Length 3 matches the three bytes written above.
    assertEquals(3, new File(activity.getCacheDir(), "share/share_image.jpg").length());

    share(image.toURI().toString(), 3); // LINE gets the file alone
    send = shadowOf(activity).getNextStartedActivity();
    assertEquals("jp.naver.line.android", send.getPackage());
    assertNull(send.getStringExtra(Intent.EXTRA_TEXT));
    // Index 1 is the second share's answer, and it names its channel.
    assertEquals("LINE", results.get(1).getString("channel"));
  }

  @Test public void failedExportShowsTheErrorAndStillAnswers() throws Exception {
    // A file that does not exist makes the export fail.
    share(new File("/no/such/image.jpg").toURI().toString(), 2);
    assertEquals("The image could not be loaded", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());
    // The answer is still sent, with the channel name and the "extra" argument echoed back.
    assertEquals("TELEGRAM", results.get(0).getString("channel"));
    assertEquals("e1", results.get(0).getString("extra"));
  }

  private void share(String imageUrl, int channel) throws InterruptedException {
    Bundle arguments = new Bundle();
    arguments.putString("image_url", imageUrl);
    arguments.putString("message", "Look");
    arguments.putString("extra", "e1");
    arguments.putString("request_key", "request_key_share_image_click");
    ShareDialogFragment dialog = new ShareDialogFragment();
    dialog.setArguments(arguments);
    activity.getSupportFragmentManager().setFragmentResultListener("request_key_share_image_click",
        activity, (key, result) -> results.add(result));
    dialog.showNow(activity.getSupportFragmentManager(), ShareDialogFragment.TAG);
    // The count is taken after the dialog is shown, so the loop below waits only for the answer
    // from this click.
    int answered = results.size();
    ShareTextTest.click(dialog, channel);
    // The export runs on a worker thread and answers on the main one.
    for (int i = 0; i < 200 && results.size() == answered; i++) {
      // There are at most 200 rounds of 10 ms, about 2 s. A timeout is not a failure here, so the
      // later assertions catch a missing answer.
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
