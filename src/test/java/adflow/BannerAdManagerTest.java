package adflow;

import static ads.AdServer.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.banner.PagBannerAdWrapper;
import app.ads.applovin.MaxBannerAd;
import bannerad.BannerAdSession;

import com.applovin.mediation.ads.MaxAdView;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.gallarel.android.ad.base.AdSession;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.util.List;

import ml.game.tilego.TileGoApplication;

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
  private AppServer server;

  @After public void tearDown() {
    server.stop();
    AdNetwork.reset();
  }

  @Test public void bannerLoadsThroughTheWaterfallIntoTheContainerAndIsReplacedOnReload() throws Exception {
    TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
    server = start(app);
    server.putAdConfig("home", "banner_ad", "{\"format\": \"banner_ad\", \"ad_infos\": ["
        + "{\"platform\": \"applovin_max\", \"unit_id\": \"broken\"},"
        + "{\"platform\": \"applovin_max\", \"unit_id\": \"banner-1\", \"ecpm\": 1000}]}");
    AdNetwork.failLoads("broken");
    BannerAdManager manager = app.componentHolder.provideGameProvider.get();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FrameLayout container = new FrameLayout(activity);
    activity.setContentView(container);
    int[] reloads = {0};
    FirebaseAnalytics.getInstance(app).events.clear();

    manager.show(activity, container, "home", () -> reloads[0]++, "x");
    until(() -> manager.bannerAd != null);
    MaxBannerAd banner = (MaxBannerAd) manager.bannerAd;
    assertEquals("banner-1", banner.info.getUnitId());
    assertSame(banner.adView, container.getChildAt(0));
    assertEquals(AdSession.AdStatus.PLAYING, manager.adSession.status);
    assertTrue(AdNetwork.click());
    assertEquals(List.of("click", "impression", "load_ad_failure", "load_ad_start", "load_ad_start",
        "load_ad_success", "start"), steps(flow(server, 7)));
    assertEquals(1.0, FirebaseAnalytics.getInstance(app).events.get(0).params.getDouble("value"), 0);

    // A reload replaces the banner; this one fails to display.
    AdNetwork.failShows("banner-1");
    manager.reload(activity, "home");
    until(() -> manager.bannerAd != banner);
    assertFalse(banner.isReady());
    assertEquals(1, container.getChildCount());
    assertTrue(steps(flow(server, 13)).contains("show_failure"));

    // The Pangle banner shows in the same container and reports through the same listener.
    BannerAdSession pangle = new PagBannerAdWrapper(manager.adSession, banner.info, new PAGBannerAd(activity));
    assertTrue(pangle.show(container, new BannerAdManager.ShowCallback(manager, new AdLoadFlow(
        manager.analytics, manager.sdkContext, manager.handler, manager.infoMap))));
    assertFalse(container.getChildAt(0) instanceof MaxAdView);
    pangle.destroy();
    assertFalse(pangle.isReady());
    assertFalse(pangle.show(container, null));

    // A placement without a config loads nothing.
    BannerAdSession shown = manager.bannerAd;
    manager.show(activity, container, "nowhere", () -> reloads[0]++, null);
    until(() -> server.received().stream().filter(r -> r.path.equals("/ad_config")).count() == 2);
    Thread.sleep(100);
    until(() -> true);
    assertSame(shown, manager.bannerAd);
    assertEquals(0, reloads[0]);
  }
}
