/*
 * Checks an interstitial placement end to end through the manager that the app's component
 * provides. The steps are: fetch level_end's config, preload through its waterfall into the ad
 * cache, show the cached ad with a session, then check the ad_flow and analytics events that
 * follow. The waterfall has three units: the first fails as not adapted and the second is set to
 * fail loading, so the third, inter-1 at index 2, is the one cached. The test then makes a second
 * preload fail to show, and checks that a placement without a config gets no queue.
 */
package ads.interstitial;

import static ads.AdServer.*;
import static org.junit.Assert.*;

import android.app.Activity;

import adflow.AdShowFlow;

import com.gallarel.android.ad.base.AdSession;
import com.google.firebase.analytics.FirebaseAnalytics;


import java.util.Arrays;
import java.util.List;

import ml.game.tilego.TileGoApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.ads.AdNetwork;
import stub.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
  private AppServer server;

  @After public void tearDown() {
    server.stop();
    AdNetwork.reset();
  }

  @Test public void fetchedConfigPreloadsThroughTheWaterfallAndTheShownAdReportsItsEvents() throws Exception {
    TileGoApplication app = (TileGoApplication) RuntimeEnvironment.getApplication();
    server = start(app);
    server.putAdConfig("level_end", "interstitial_ad", "{\"format\": \"interstitial_ad\", \"ad_infos\": ["
        + "{\"platform\": \"vungle\", \"unit_id\": \"v-1\"}, {\"platform\": \"applovin_max\", \"unit_id\": \"broken\"},"
        + "{\"platform\": \"applovin_max\", \"unit_id\": \"inter-1\", \"ecpm\": 2500}]}");
    AdNetwork.failLoads("broken");
    InterstitialAdManager manager = app.componentHolder.interstitialAdManagerProvider.get();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FirebaseAnalytics.getInstance(app).events.clear();

    // FetchConfigTask runs on the manager's ServerApi executor, and its callback applies the
    // config, which starts the preload that until() waits for.
    manager.adApi.submit(new InterstitialAdManager.FetchConfigTask(
        new InterstitialConfigCallback(manager, "level_end", activity), "level_end"));
    until(() -> manager.adCache.queues.get("level_end") != null && manager.adCache.queues.get("level_end").ads.size() == 1);
    // A ready ad is kept, so a second preload loads nothing.
    manager.applyConfig(activity, "level_end", manager.configStore.getAdConfig("level_end"));
    // The queue already holds one ready ad, so applyConfig starts no load and the queue is not
    // marked as loading.
    assertTrue(!manager.adCache.queues.get("level_end").loading);
    AdShowFlow ad = manager.adCache.getCachedAd("level_end");
    assertEquals("inter-1", ad.getAdInfo().getUnitId());
    assertEquals(2, ad.getAdInfoIndex());

    // The session id "s-1" is checked below on the click event.
    AdSession session = new AdSession("s-1", manager.configStore.getAdConfig("level_end"), "x");
    ad.setSession(session);
    ad.show(activity, new InterstitialShowListener(manager, new InterstitialAdManager.Callback() { }, ad));
    until(() -> AdNetwork.click());
    assertTrue(AdNetwork.close());
    // There are ten events: three load starts, two load failures (not adapted, then broken), one
    // success, then impression, revenue_paid, click and dismiss, all sorted by steps().
    List<JSONObject> events = flow(server, 10);
    assertEquals(Arrays.asList("click", "dismiss", "impression", "load_ad_failure", "load_ad_failure",
        "load_ad_start", "load_ad_start", "load_ad_start", "load_ad_success", "revenue_paid"), steps(events));
    // The unit of an unknown network fails as not adapted.
    assertTrue(events.stream().anyMatch(e -> e.optInt("ad_info_index") == 0 && "not_adapted".equals(e.optString("message"))));
    assertTrue(events.stream().anyMatch(e -> e.optString("flow_step").equals("click") && e.optString("ad_session_id").equals("s-1")));
    FirebaseAnalytics.Event impression = FirebaseAnalytics.getInstance(app).events.get(0);
    assertEquals("interstitial_ad", impression.params.getString("ad_format"));
    // The ecpm of 2500 gives 2500 / 1000 = 2.5 as the impression's value.
    assertEquals(2.5, impression.params.getDouble("value"), 0);

    // The next preload's ad fails to show.
    AdNetwork.failShows("inter-1");
    manager.applyConfig(activity, "level_end", manager.configStore.getAdConfig("level_end"));
    until(() -> manager.adCache.queues.get("level_end").ads.size() == 1);
    ad = manager.adCache.getCachedAd("level_end");
    ad.show(activity, new InterstitialShowListener(manager, new InterstitialAdManager.Callback() { }, ad));
    // flow() counts from the start, so 17 is the earlier 10 plus the events of the second preload
    // and show.
    assertTrue(steps(flow(server, 17)).contains("show_failure"));

    // No config, no preload.
    manager.applyConfig(activity, "unknown", manager.configStore.getAdConfig("unknown"));
    assertNull(manager.adCache.queues.get("unknown"));
  }
}
