/*
 * Checks that fetching a rewarded placement's ad config stores that config and starts a load
 * waterfall over its ad units, using a stub server started against the application's component
 * graph. The one test makes four fetches in a fixed order, and later fetches rely on state left by
 * earlier ones: the config store and the per-placement queues held in the manager's cache hub.
 */
package ads.rewarded;

import static ads.AdServer.*;
import static org.junit.Assert.*;

import android.app.Activity;


import com.gallarel.android.models.AdConfigData;


import ml.game.tilego.TileGoApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdManagerTest {
  private AppServer server;

  /**
   * Stops the stub server that the test body started, so the next test can start its own.
   */
  @After public void tearDown() {
    server.stop();
  }

  @Test public void preloadSavesTheConfigWalksTheWaterfallAndSkipsMaxPlacements() throws Exception {
    TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
    server = start(app);
    // The daily config lists two units and a 600-second refresh interval, which is what lets the
    // second daily fetch reuse the stored copy.
    server.putAdConfig("daily", "rewarded_video_ad", "{\"format\": \"rewarded_video_ad\", \"refresh_interval_seconds\": 600,"
        + " \"ad_infos\": [{\"platform\": \"vungle\", \"unit_id\": \"v-1\"}, {\"platform\": \"mintegral\", \"unit_id\": \"m-1\"}]}");
    // The bonus config's only unit is on applovin_max, and it gives no refresh interval.
    server.putAdConfig("bonus", "rewarded_video_ad", "{\"format\": \"rewarded_video_ad\","
        + " \"ad_infos\": [{\"platform\": \"applovin_max\", \"unit_id\": \"max-1\"}]}");
    RewardedAdManager manager = app.componentHolder.rewardedAdManagerProvider.get();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    manager.fetchConfigAndPreload(activity, "daily");
    // The queue must exist and have stopped loading before the waterfall's events are read.
    until(() -> manager.cacheHub.queues.get("daily") != null && !manager.cacheHub.queues.get("daily").loading);
    assertEquals(2, ((AdConfigData) manager.configStore.getAdConfig("daily")).adInfos.size());
    // Both units' networks have no loader here, so the waterfall ends with nothing queued.
    assertEquals(java.util.List.of("load_ad_failure", "load_ad_failure", "load_ad_start", "load_ad_start"),
        steps(flow(server, 4)));
    assertTrue(manager.cacheHub.queues.get("daily").ads.isEmpty());

    // Within its refresh interval the stored config is used again.
    manager.fetchConfigAndPreload(activity, "daily");
    until(() -> !manager.cacheHub.queues.get("daily").loading);
    // There have been two daily fetches but only one request to the server for that placement.
    assertEquals(1, server.received().stream().filter(r -> "daily".equals(r.query.get("placement"))).count());

    manager.fetchConfigAndPreload(activity, "bonus");
    until(() -> manager.configStore.getAdConfig("bonus") != null);
    // The bonus config is stored, yet no queue is made for its applovin_max unit.
    assertNull(manager.cacheHub.queues.get("bonus"));

    // A placement the server has no config for preloads nothing.
    manager.fetchConfigAndPreload(activity, "none");
    until(() -> server.received().stream().anyMatch(r -> "none".equals(r.query.get("placement"))));
    assertNull(manager.cacheHub.queues.get("none"));
  }
}
