/*
 * Follows one push message from receipt to tap, then checks the token upload. Account 7 is stored
 * before any message arrives, and the message for another account is dropped. The shown
 * notification's content intent goes to FCMNotificationOpenedReceiver, which starts MainActivity
 * with the message's extras. A new FCM token is then sent to a local AppServer that is started
 * only for that step, and the server ties it to account 7.
 */
package notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;
import com.gallarel.android.notification.FCMNotificationService;
import com.google.firebase.messaging.RemoteMessage;

import ml.game.tilego.TileGoApplication;
import ml.game.tilego.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import settings.EndpointSettings;
import stub.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

  @Test public void messageIsShownOpensTheAppWithItsExtrasAndNewTokensAreUploaded() throws Exception {
    TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
    // Messages whose account_id is not 7 are not shown; 99 below is such a case.
    app.getComponent().getStorage().setAccountId(7);
    NotificationManager manager = app.getSystemService(NotificationManager.class);
    // The app creates the default channel and places it in the tilego_notifications group.
    assertEquals("tilego_notifications", manager.getNotificationChannel("tilego_default").getGroup());
    FCMNotificationService service = Robolectric.setupService(FCMNotificationService.class);

    service.onMessageReceived(message("account_id", "99", "title", "For someone else"));
    service.onMessageReceived(message("account_id", "7", "title", "Bonus", "body", "Spin now",
        "type", "start_web_page", "url", "https://web.test/bonus"));
    ShadowNotificationManager notifications = shadowOf(manager);
    // Only one of the two messages became a notification: the one for account 7.
    assertEquals(1, notifications.size());
    Notification shown = notifications.getAllNotifications().get(0);
    assertEquals("Bonus", shown.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("tilego_default", shown.getChannelId());

    ComponentName home = new ComponentName(app, MainActivity.class);
    // The PendingIntent wraps an intent to the receiver, not to MainActivity directly.
    Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
    assertEquals(new ComponentName(app, FCMNotificationOpenedReceiver.class), tapped.getComponent());
    // Calling the receiver directly plays the tap. It starts MainActivity with type and url copied
    // from the message, the same extras MainActivityTest's start_web_page test handles.
    new FCMNotificationOpenedReceiver().onReceive(app, tapped);
    Intent started = shadowOf(app).getNextStartedActivity();
    assertEquals(home, started.getComponent());
    assertEquals("start_web_page", started.getStringExtra("type"));
    assertEquals("https://web.test/bonus", started.getStringExtra("url"));

    AppServer server = AppServer.start("TileGo");
    try {
      // Only the API endpoint is switched to custom, since the token upload does not touch the web
      // base.
      app.getComponent().getPrefs().setCustomServerUrl(server.url());
      app.getComponent().getPrefs().select(EndpointSettings.CUSTOM);
      service.onNewToken("push-token-1");
      assertNotNull(server.await("/push/token", 5000));
      // The server records the token under account 7, which it takes from the upload.
      assertEquals("push-token-1", server.pushToken(7));
      // Runs the tasks left on the main looper before the server stops.
      shadowOf(Looper.getMainLooper()).idle();
    } finally {
      server.stop();
    }
  }

  /**
   * Reads pairs as alternating key and value, so ("account_id", "7", "title", "Bonus") gives a
   * bundle of two entries. An odd count throws ArrayIndexOutOfBoundsException at the last key.
   */
  private static RemoteMessage message(String... pairs) {
    Bundle bundle = new Bundle();
    for (int i = 0; i < pairs.length; i += 2) {
      bundle.putString(pairs[i], pairs[i + 1]);
    }
    return new RemoteMessage(bundle);
  }
}
