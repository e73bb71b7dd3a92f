/*
 * Tests the analytics tracker and the endpoint settings held by the application's component graph.
 * Each test starts a stub server, points the custom server URL at it and selects the custom
 * endpoint, so events the tracker sends reach that server, where a test can await them or list
 * them. The tests cover the request body and headers, how a server failure is handled on the
 * tracker's path compared with a direct send, an ad impression split between Firebase and the
 * server, and API and web environments being chosen separately.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;
import android.os.Bundle;

import api.TrackEventRequest;

import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import di.AppComponent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ml.game.tilego.TileGoApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.EndpointSettings;
import stub.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
  private AppComponent graph;
  private AppServer server;
  private AnalyticsTracker tracker;

  /**
   * The custom URL is set and the custom endpoint selected before the tracker is fetched or used.
   */
  @Before public void setUp() throws Exception {
    graph = ((TileGoApplication) RuntimeEnvironment.getApplication()).getComponent();
    server = AppServer.start("TileGo");
    graph.getPrefs().setCustomServerUrl(server.url());
    graph.getPrefs().select(EndpointSettings.CUSTOM);
    tracker = graph.getAnalyticsTracker();
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void trackEventSendsParamsWithTheAppHeaders() throws Exception {
    graph.getSettings().setAccountToken("tok");
    graph.getStorage().setAccountId(42);
    Map<String, Object> params = new HashMap<>();
    params.put("level", 3);
    tracker.trackEvent("level_up", params);

    // await is given 5000 ms to produce the request sent to /events.
    AppServer.Received event = server.await("/events", 5000);
    assertNotNull(event);
    assertEquals("level_up", event.body.getString("event_name"));
    assertEquals(3, event.body.getJSONObject("params").getInt("level"));
    assertEquals("Bearer tok", event.headers.get("Authorization"));
    assertEquals("42", event.headers.get("TileGo-Account-ID"));
    assertEquals("android", event.headers.get("TileGo-Client"));
    assertEquals(String.valueOf(Build.VERSION.SDK_INT), event.headers.get("TileGo-Client-OS-Version"));
    assertEquals("ml.game.tilego", event.headers.get("App-ID"));
    assertEquals("YOUR_APP_KEY", event.headers.get("App-Key"));
    assertEquals(device.DeviceUtils.getDeviceId(), event.headers.get("TileGo-Device-ID"));
  }

  @Test public void failingServerDoesNotThrowAndItsMessageReachesTheRequest() throws Exception {
    server.failWith(500);
    // On the tracker's path, a 500 answer throws nothing back to the caller, and the request still
    // reaches the server.
    tracker.trackEvent("lost", null);
    assertNotNull(server.await("/events", 5000));
    try {
      // A direct send of the same request surfaces the failure as a BuzzBreakException that
      // carries the server's message.
      new TrackEventRequest(graph.getDispatcher(), "lost", null).send();
      fail();
    } catch (BuzzBreakException e) {
      assertEquals("server failure", e.getMessage());
    }
    // Signed out, no account header goes out; the server still takes events.
    server.failWith(0);
    // failWith(0) lets requests succeed again, and send reports that with true.
    assertEquals(true, new TrackEventRequest(graph.getDispatcher(), "kept", null).send());
    // Index 2 is the third request received: the tracker's lost event, then the direct lost send,
    // then kept.
    assertNull(server.received().get(2).headers.get("TileGo-Account-ID"));

    // The next send uses the changed custom URL, and its failure message starts with Invalid URL.
    graph.getPrefs().setCustomServerUrl("not a url");
    try {
      new TrackEventRequest(graph.getDispatcher(), "x", null).send();
      fail();
    } catch (BuzzBreakException e) {
      assertTrue(e.getMessage().startsWith("Invalid URL"));
    }
  }

  @Test public void adImpressionGoesToFirebaseAndTheServer() throws Exception {
    List<FirebaseAnalytics.Event> logged =
        FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
    // The list is cleared so that only this impression's events are counted.
    logged.clear();
    tracker.trackAdImpression("daily_bonus", "rewarded_video_ad", "session-1", 2,
        new AdInfo("applovin_max", "unit-9", 1500), 1.5);

    assertEquals(1, logged.size());
    assertEquals("ad_impression", logged.get(0).name);
    Bundle bundle = logged.get(0).params;
    assertEquals("applovin_max", bundle.getString("ad_platform"));
    assertEquals("unit-9", bundle.getString("ad_unit_name"));
    assertEquals(1.5, bundle.getDouble("value"), 0);
    // Placement, session id and unit index go only to the server event and not into the Firebase
    // bundle.
    assertFalse(bundle.containsKey("placement"));

    AppServer.Received event = server.await("/events", 5000);
    assertEquals("firebase_ad_impression", event.body.getString("event_name"));
    assertEquals("daily_bonus", event.body.getJSONObject("params").getString("placement"));
    assertEquals("session-1", event.body.getJSONObject("params").getString("ad_session_id"));
    assertEquals(2, event.body.getJSONObject("params").getInt("ad_info_index"));
  }

  @Test public void serverAndWebEnvironmentsAreChosenApart() {
    // The API environment is chosen with select and the web environment with selectWeb; each call
    // below changes only its own side.
    EndpointSettings endpoints = graph.getPrefs();
    // Setting the custom web URL does not switch to it: webBaseUrl keeps its current value until
    // selectWeb(CUSTOM) is called.
    endpoints.setCustomWebUrl("http://localhost:8080");
    assertEquals("https://web.sample-studio.example", endpoints.webBaseUrl);
    endpoints.selectWeb(EndpointSettings.CUSTOM);
    assertEquals("http://localhost:8080", endpoints.webBaseUrl);
    // The push URL follows the API side, which is still the custom server from setup.
    assertEquals(server.url(), endpoints.getPushUrl());
    endpoints.select(EndpointSettings.STAGING);
    assertTrue(endpoints.isStaging());
    assertEquals("https://api-staging.sample-studio.example", endpoints.getApiUrl());
    assertEquals("http://localhost:8080", endpoints.webBaseUrl);
    endpoints.selectWeb(EndpointSettings.STAGING);
    assertEquals("https://web-staging.sample-studio.example", endpoints.webBaseUrl);
    endpoints.select(EndpointSettings.PRODUCTION);
    assertFalse(endpoints.isStaging());
    assertEquals("https://ad-config.sample-studio.example/voyager", endpoints.getAdConfigUrl());
    // Choosing production for the API still leaves the web side on staging.
    assertEquals("https://web-staging.sample-studio.example", endpoints.webBaseUrl);
    // getPrefs returns the same settings object each time, so the changes made here stay in the
    // graph.
    assertSame(endpoints, graph.getPrefs());
  }
}
