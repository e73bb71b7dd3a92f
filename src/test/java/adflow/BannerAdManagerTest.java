package adflow;

import static ads.AdServer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import ads.banner.PagBannerAdWrapper;
import app.ads.applovin.MaxBannerAd;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import ml.game.tilego.TileGoApplication;
import ml.game.tilego.ui.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ads.AdNetwork;
import stub.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class BannerAdManagerTest {
  private static final String SHOWING = "javascript:onCheckIsShowingBannerAdResult(\"true\")";
  private static final String NOT_SHOWING = "javascript:onCheckIsShowingBannerAdResult(\"false\")";
  private AppServer server;
  private WheelWebViewFragment page;

  @After public void tearDown() {
    server.stop();
    AdNetwork.reset();
  }

  /** What the page does: navigates to tilego://<call>; returns the script the app answered with. */
  private String call(String call) {
    // The page's URL-override path is the bridge into the app. Idling the main looper lets the
    // app's answer run, and the web view's shadow records the last script the app evaluated.
    page.shouldOverrideUrl("tilego://" + call);
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf(page.webView).getLastEvaluatedJavascript();
  }

  @Test public void bannerLoadsThroughTheWaterfallIntoThePageIsReplacedAndHidden() throws Exception {
    TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
    server = start(app);
    // The first entry's unit is made to fail below, so the waterfall moves on to banner-1.
    server.putAdConfig("home", "banner_ad", "{\"format\": \"banner_ad\", \"ad_infos\": ["
        + "{\"platform\": \"applovin_max\", \"unit_id\": \"broken\"},"
        + "{\"platform\": \"applovin_max\", \"unit_id\": \"banner-1\", \"ecpm\": 1000}]}");
    server.putAdConfig("pag", "banner_ad", "{\"format\": \"banner_ad\", \"ad_infos\": ["
        + "{\"platform\": \"pangle\", \"unit_id\": \"pag-broken\"}, {\"platform\": \"pangle\", \"unit_id\": \"pag-1\"}]}");
    AdNetwork.failLoads("broken");
    AdNetwork.failLoads("pag-broken");
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    page = (WheelWebViewFragment) home.getCurrentFragment();
    FrameLayout container = page.bannerAdContainer;
    // The event list is cleared so that events.get(0) below is this banner's impression; ecpm 1000
    // gives 1000 / 1000 = 1.0 as its value.
    FirebaseAnalytics.getInstance(app).events.clear();
    assertEquals(NOT_SHOWING, call("checkIsShowingBannerAd"));

    call("showBannerAd?placement=home&extra=x");
    until(() -> page.adController != null);
    MaxBannerAd banner = (MaxBannerAd) page.adController;
    assertEquals("banner-1", banner.info.getUnitId());
    assertSame(banner.adView, container.getChildAt(0));
    assertEquals(AdSession.AdStatus.PLAYING, page.bannerAdManager.adSession.status);
    assertEquals(SHOWING, call("checkIsShowingBannerAd"));
    assertTrue(AdNetwork.click());
    // There are seven events: a load_ad_start for each of the two units, one failure, one success,
    // then start, impression and click. They are compared alphabetically because steps() sorts
    // them.
    assertEquals(List.of("click", "impression", "load_ad_failure", "load_ad_start", "load_ad_start",
        "load_ad_success", "start"), steps(flow(server, 7)));
    assertEquals(1.0, FirebaseAnalytics.getInstance(app).events.get(0).params.getDouble("value"), 0);

    // A reload replaces the banner and destroys the one before; this one fails to display.
    AdNetwork.failShows("banner-1");
    page.bannerAdManager.reload(home, "home");
    // The wait ends once the controller is a different object, i.e. the reloaded banner.
    until(() -> page.adController != banner);
    assertFalse(banner.isReady());
    assertEquals(1, container.getChildCount());
    // flow() counts every ad_flow event since the server started, so the 13 here includes the 7
    // above.
    assertTrue(steps(flow(server, 13)).contains("show_failure"));

    // A Pangle waterfall: the first unit fails to load, the second's banner shows.
    call("showBannerAd?placement=pag&extra=y");
    until(() -> page.adController instanceof PagBannerAdWrapper);
    PagBannerAdWrapper pangle = (PagBannerAdWrapper) page.adController;
    assertEquals("pag-1", pangle.info.getUnitId());
    assertSame(pangle.banner.getBannerView(), container.getChildAt(0));
    until(() -> server.received().stream().map(r -> r.body == null ? null : r.body.optJSONObject("params"))
        .anyMatch(p -> p != null && "pangle".equals(p.optString("platform")) && "impression".equals(p.optString("flow_step"))));

    // A placement without a config loads nothing: the banner on screen stays.
    call("showBannerAd?placement=nowhere");
    // The third /ad_config request belongs to this placement, since home and pag made the first
    // two. The sleep and one more looper idle let any late reply be handled before the test checks
    // that nothing changed.
    until(() -> server.received().stream().filter(r -> r.path.equals("/ad_config")).count() == 3);
    Thread.sleep(100);
    until(() -> true);
    assertSame(pangle, page.adController);
    assertEquals(SHOWING, call("checkIsShowingBannerAd"));

    // Hidden, the banner is destroyed and no longer showing.
    call("hideBannerAd");
    // Hiding destroys the banner at once, so no waiting is needed before these checks.
    assertFalse(pangle.isReady());
    assertEquals(0, container.getChildCount());
    assertEquals(NOT_SHOWING, call("checkIsShowingBannerAd"));
  }
}
