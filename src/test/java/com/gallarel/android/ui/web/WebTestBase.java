/*
 * Runs each test against a fresh AppServer, with the app's server and web endpoints both switched
 * to custom ones. It gives subclasses helpers to open the web screen or the home screen, send
 * bridge calls, read the last evaluated JavaScript and filter the events that the server received.
 * page always holds the fragment that was opened last, and every helper acts on it.
 */
package com.gallarel.android.ui.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ml.game.tilego.TileGoApplication;
import ml.game.tilego.ui.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import settings.EndpointSettings;
import stub.server.AppServer;

/** Opens the web screen against the server stand-in and plays the page's side of the bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class WebTestBase {
  TileGoApplication app;
  AppServer server;
  WheelWebViewFragment page;

  /**
   * Both endpoint kinds must be switched to CUSTOM; web.test is the host that test pages load from
   * and that app cookies are set on.
   */
  @Before public void startServer() throws Exception {
    app = (TileGoApplication) RuntimeEnvironment.getApplication();
    server = AppServer.start("TileGo");
    EndpointSettings endpoints = app.getComponent().getPrefs();
    endpoints.setCustomServerUrl(server.url());
    endpoints.setCustomWebUrl("https://web.test");
    endpoints.select(EndpointSettings.CUSTOM);
    endpoints.selectWeb(EndpointSettings.CUSTOM);
  }

  @After public void stopServer() {
    server.stop();
  }

  /**
   * Extras come as key and value pairs, so their count must be even, or extras[i + 1] reads past
   * the end.
   */
  WheelWebViewActivity open(String url, String... extras) {
    Intent intent = new Intent(app, WheelWebViewActivity.class).putExtra("url", url);
    for (int i = 0; i < extras.length; i += 2) {
      intent.putExtra(extras[i], extras[i + 1]);
    }
    // setup takes the activity to resumed, so the page has loaded and sent onResume before any
    // test looks at it.
    WheelWebViewActivity a = Robolectric.buildActivity(WheelWebViewActivity.class, intent).setup().get();
    page = (WheelWebViewFragment) a.getCurrentFragment();
    return a;
  }

  MainActivity openHome() {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    page = (WheelWebViewFragment) home.getCurrentFragment();
    return home;
  }

  /** What the page does: navigates to tilego://<call>. */
  boolean call(String call) {
    // The return tells whether the bridge took the URL; the idle afterwards runs the main-thread
    // work that the call posted, so plain assertions can follow at once.
    boolean consumed = page.shouldOverrideUrl("tilego://" + call);
    idle();
    return consumed;
  }

  String js() {
    return shadowOf(page.webView).getLastEvaluatedJavascript();
  }

  static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Tries up to 250 times, 20 ms apart, which is about five seconds, and idles the main looper on
   * each try so that posted callbacks can run; the test fails if the condition is still false.
   */
  static void await(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      idle();
    }
    assertTrue(done.getAsBoolean());
  }

  List<JSONObject> events(String name) {
    List<JSONObject> out = new ArrayList<>();
    for (AppServer.Received r : server.received()) {
      // Keeps only bodies posted to /events whose event_name matches, in the order they arrived.
      if (r.path.equals("/events") && r.body != null && name.equals(r.body.optString("event_name"))) {
        out.add(r.body);
      }
    }
    return out;
  }

  List<String> adFlow() {
    return adFlow(null);
  }

  /** The ad_flow steps of one ad format (all when null). */
  List<String> adFlow(String format) {
    List<String> steps = new ArrayList<>();
    for (JSONObject e : events("ad_flow")) {
      JSONObject params = e.optJSONObject("params");
      // A null format keeps the steps of every ad format, in the order they arrived.
      if (format == null || format.equals(params.optString("format"))) {
        steps.add(params.optString("flow_step"));
      }
    }
    return steps;
  }
}
