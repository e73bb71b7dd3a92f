/*
 * Checks what the page gets from the app apart from bridge calls: cookies on the web host,
 * lifecycle and back-press notices sent as JavaScript, and an options menu item built from intent
 * extras. Each cookie check reads the CookieManager after a sync and an idle, so it sees the state
 * that the last sync left.
 */
package com.gallarel.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;

import device.DeviceUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

public class WebPageTest extends WebTestBase {

  /**
   * Cookie string for the game page's host, or null when none is stored there.
   */
  private String cookies() {
    return CookieManager.getInstance().getCookie("https://web.test/game");
  }

  @Test public void pageGetsTheAppCookiesAndSyncCookieRefreshesThem() {
    app.getComponent().getSettings().setGaid("g-1");
    open("https://web.test/game");
    assertEquals("https://web.test/game", shadowOf(page.webView).getLastLoadedUrl());
    String c = cookies();
    // With no stored account the id is sent as 0.
    assertTrue(c, c.contains("account_id=0"));
    // supportMethods lists the bridge methods the page may call; only its first two entries are
    // checked, and the trailing comma shows that more follow.
    for (String cookie : new String[] {"device_id=" + DeviceUtils.getDeviceId(), "app_version=" + DeviceUtils.getVersionCode(app),
        "os_version=" + Build.VERSION.SDK_INT, "locale=" + DeviceUtils.getLocale(), "gaid=g-1", "app_id=ml.game.tilego",
        "supportMethods=startWebViewActivity,closeWebViewActivity,"}) {
      assertTrue(cookie, c.contains(cookie));
    }
    assertFalse(c.contains("should_skip_ad"));

    // Logged out with the flag on, the page is told to skip ads.
    page.featureFlags.kv.putBoolean("should_skip_ad", true);
    // JsBridge is an inner class, so it is created on the page instance; idle lets any work the
    // sync queued on the main looper finish before the cookies are read.
    page.new JsBridge().syncCookie();
    idle();
    assertTrue(cookies().contains("should_skip_ad=true"));

    // Logged in, the account reaches the page and ads are not skipped.
    app.getComponent().getStorage().setAccountId(7);
    page.userSession.setToken("tok");
    page.new JsBridge().syncCookie();
    idle();
    c = cookies();
    assertTrue(c, c.contains("token=tok") && c.contains("account_id=7"));
    assertFalse(c.contains("should_skip_ad"));

    // A page of another site gets none of them, loaded or synced.
    call("startWebViewActivity?url=" + Uri.encode("https://other.test/x"));
    page.new JsBridge().syncCookie();
    idle();
    // A null result means that no cookie at all was set for the other host.
    assertNull(CookieManager.getInstance().getCookie("https://other.test/x"));
  }

  @Test public void lifecycleAndBackGoToThePageAndFalseFinishes() {
    Intent intent = new Intent(app, WheelWebViewActivity.class).putExtra("url", "https://web.test/game");
    ActivityController<WheelWebViewActivity> controller =
        org.robolectric.Robolectric.buildActivity(WheelWebViewActivity.class, intent).setup();
    // The page is taken from the controller's activity so that pause and resume can be driven one
    // step at a time.
    page = (WheelWebViewFragment) controller.get().getCurrentFragment();
    assertEquals("javascript:onResume()", js());
    controller.pause();
    assertEquals("javascript:onPause()", js());
    controller.resume();
    assertEquals("javascript:onResume()", js());

    // Back is put to the page through onBackPressed; the string given to the script callback
    // decides, so true keeps the activity and false finishes it.
    controller.get().onBackPressed();
    assertEquals("javascript:onBackPressed()", js());
    shadowOf(page.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
    assertFalse(controller.get().isFinishing());
    shadowOf(page.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("false");
    assertTrue(controller.get().isFinishing());
  }

  @Test public void menuItemOpensTheMenuPage() {
    WheelWebViewActivity activity = open("https://web.test/game", "menu_title", "Rules",
        "menu_page_url", "https://web.test/rules");
    Menu menu = new RoboMenu(app);
    page.onCreateOptionsMenu(menu, activity.getMenuInflater());
    // The menu-page item has id 101 and takes its title from the menu_title extra; selecting it
    // opens menu_page_url in a new WheelWebViewActivity.
    MenuItem item = menu.findItem(101);
    assertEquals("Rules", item.getTitle().toString());
    assertTrue(page.onOptionsItemSelected(item));
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(WheelWebViewActivity.class.getName(), next.getComponent().getClassName());
    assertEquals("https://web.test/rules", next.getStringExtra("url"));
  }
}
