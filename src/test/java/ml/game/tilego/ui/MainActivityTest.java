package ml.game.tilego.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;

import app.config.AppConfig;
import app.events.EventBus;
import app.offerwall.secondary.SecondaryOfferWallProvider;
import app.offerwall.set.OfferWallProviderSet;

import com.appsflyer.AppsFlyerLib;
import com.gallarel.android.ui.web.WheelWebViewActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import com.ironsource.mediationsdk.OfferwallActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import ml.game.tilego.TileGoApplication;

import offerwall.provider.OfferWallProvider2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import settings.EndpointSettings;
import stub.server.AppServer;

/** The app as the manifest starts it: TileGoApplication, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  /**
   * Serves as both the custom web base and the prefix of every expected opened URL. The
   * start_web_page test depends on its host, web.test.
   */
  private static final String WEB = "https://web.test";

  private TileGoApplication app;
  private AppServer server;

  /**
   * Runs before each test, so the activity built later reads these endpoints. Each test gets its
   * own server, so recorded requests never carry over.
   */
  @Before public void pointTheAppAtTheServer() throws Exception {
    app = (TileGoApplication) RuntimeEnvironment.getApplication();
    server = AppServer.start(AppConfig.getInstance().getHeaderPrefix());
    EndpointSettings endpoints = app.getComponent().getPrefs();
    endpoints.setCustomServerUrl(server.url());
    endpoints.setCustomWebUrl(WEB);
    endpoints.select(EndpointSettings.CUSTOM);
    endpoints.selectWeb(EndpointSettings.CUSTOM);
  }

  @After public void stopServer() {
    server.stop();
  }

  /**
   * Writes id 7, name and token to the two stores the app reads. The cookie assertions expect
   * token-7 and account_id=7 from here, and tests that skip this start logged out.
   */
  private void logIn() {
    app.accountSettings.setAccountId(7);
    app.storage.setAccountName("Ann");
    app.storage.setAccountToken("token-7");
  }

  private static ActivityController<MainActivity> start(Intent intent) {
    return Robolectric.buildActivity(MainActivity.class, intent).setup();
  }

  /**
   * Builds the intent shape a tapped notification delivers: a type extra plus one payload extra,
   * as in PushTest.
   */
  private static Intent notification(String type, String key, String value) {
    return new Intent(Intent.ACTION_MAIN).putExtra("type", type).putExtra(key, value);
  }

  @Test public void startShowsTheHomePageWithItsCookies() {
    logIn();
    MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();

    WheelWebViewFragment home = (WheelWebViewFragment) activity.getCurrentFragment();
    // The home page is the web base itself, with no path.
    assertEquals(WEB, shadowOf(home.webView).getLastLoadedUrl());
    String cookies = CookieManager.getInstance().getCookie(WEB);
    assertTrue(cookies, cookies.contains("token=token-7"));
    assertTrue(cookies, cookies.contains("account_id=7"));
    assertTrue(cookies, cookies.contains("app_id=ml.game.tilego"));
  }

  @Test public void appsFlyerStartedWithTheAppUploadsItsConversionDataForTheAccount() throws Exception {
    logIn();
    // conversionData is static and shared by every test in the JVM, so the finally block resets it
    // to null.
    AppsFlyerLib.conversionData = Collections.singletonMap("media_source", "ads");
    try {
      // Runs the tasks queued on the main looper; the upload is then awaited on the server for up
      // to 5000 ms.
      shadowOf(Looper.getMainLooper()).idle();
      AppServer.Received upload = server.await("/device/info", 5000);
      // The conversion map reaches the server and local storage as a JSON string:
      // {media_source=ads} becomes {"media_source":"ads"}.
      assertEquals("{\"media_source\":\"ads\"}", upload.body.getString("af_conversion"));
      assertEquals("{\"media_source\":\"ads\"}", app.storage.getAfConversion());
    } finally {
      AppsFlyerLib.conversionData = null;
    }
  }

  @Test public void deepLinkOpensThePageAfterLoginWhenLoggedOut() {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("tilego://web/game/1?x=2"));
    ActivityController<MainActivity> controller = start(link);
    MainActivity activity = controller.get();
    shadowOf(Looper.getMainLooper()).idle();

    // While logged out, nothing is started and the login dialog is shown instead, found by its
    // tag.
    assertNull(shadowOf(activity).getNextStartedActivity());
    assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("LoginDialogFragment"));
    logIn();
    // The account is stored first, then the login callback is called directly; the deep link held
    // back is opened only now.
    activity.loginManager.callback.onLoginSuccess(7, "token-7");
    assertOpened(activity, WEB + "/game/1?x=2");

    // A new intent to the running, now logged-in activity opens its page at once.
    controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("tilego://web/shop")));
    assertOpened(activity, WEB + "/shop");
  }

  @Test public void startWebPageOpensOnlyPagesOfTheWebBaseHost() {
    logIn();
    ActivityController<MainActivity> controller =
        start(notification("start_web_page", "url", WEB + "/bonus"));
    assertOpened(controller.get(), WEB + "/bonus");

    controller.newIntent(notification("start_web_page", "url", "https://other.test/bonus"));
    assertNull(shadowOf(controller.get()).getNextStartedActivity());
  }

  @Test public void selectTabSelectsTheTab() {
    // The tab is selected without logging in. The looper is idled because the selection is applied
    // by a queued task.
    MainActivity activity = start(notification("select_tab", "tab", "rewards")).get();
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("rewards", activity.selectedTab);
  }

  @Test public void pauseAndResumeReachEveryOfferWallInOrderAndResumeReloadsTheProfile() throws Exception {
    logIn();
    // Gives the server an offer wall key for ironsource, so that provider has something to load.
    server.putOfferWallKey("ironsource", "key-1", null);
    AtomicInteger loads = new AtomicInteger();
    EventBus.subscribe("on_get_account_profile_result", (event, data) -> loads.incrementAndGet());
    ActivityController<MainActivity> controller = start(new Intent(Intent.ACTION_MAIN));
    MainActivity home = controller.get();
    OfferWallProviderSet walls = home.offerWallManager.providers;
    OfferWallProvider2 ironSource = walls.get("ironsource");
    // Waits for the first profile load and for the ironsource provider to be attached to this
    // activity before any lifecycle step is counted.
    await(() -> loads.get() == 1 && ((SecondaryOfferWallProvider) ironSource).activity == home);
    // Recording providers first and last around the app's own.
    List<String> calls = new ArrayList<>();
    // Recorders at both ends of the provider list show that each lifecycle event reaches every
    // wall in list order: all onPause calls come before any onResume call.
    walls.items.add(0, recorder("first", calls));
    walls.items.add(recorder("last", calls));

    controller.pause();
    ironSource.openUrl(home, "p");  // paused: no wall
    assertNull(shadowOf(home).getNextStartedActivity());
    controller.resume();
    ironSource.openUrl(home, "p");
    // After resume, the same call starts the IronSource OfferwallActivity.
    assertEquals(OfferwallActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    // The recorders log only calls made after they were added, so openUrl, which goes to
    // ironSource, appears nowhere.
    assertEquals(Arrays.asList("first.onPause", "last.onPause", "first.onResume", "last.onResume"), calls);
    // Resuming loads the account profile a second time.
    await(() -> loads.get() == 2);
  }

  private static OfferWallProvider2 recorder(String name, List<String> calls) {
    return (OfferWallProvider2) Proxy.newProxyInstance(OfferWallProvider2.class.getClassLoader(),
        new Class<?>[] {OfferWallProvider2.class}, (proxy, method, args) -> {
          calls.add(name + "." + method.getName());
          return name;
        });
  }

  @Test public void backGoesToThePage() {
    MainActivity activity = start(new Intent(Intent.ACTION_MAIN)).get();
    WheelWebViewFragment home = (WheelWebViewFragment) activity.getCurrentFragment();

    activity.onBackPressed();
    assertEquals("javascript:onBackPressed()", shadowOf(home.webView).getLastEvaluatedJavascript());
    assertFalse(activity.isFinishing());
  }

  private static void assertOpened(MainActivity activity, String url) {
    // getNextStartedActivity removes the intent it returns, so each call sees the next one. When
    // nothing was started it returns null, and getComponent fails the test.
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(WheelWebViewActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(url, started.getStringExtra("url"));
  }

  /**
   * Checks every 20 ms for up to 5000 ms and fails with "timed out" after that. Between checks it
   * idles the main looper so that work posted there by background threads runs.
   */
  private static void await(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 5000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }
}
