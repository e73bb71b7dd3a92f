/*
 * Tests OfferWallManager's key fetch, key cache and provider behaviour against an AppServer stub.
 * setUp points the app at a fresh stub and takes the manager from the app's component holder.
 * providers() installs a new provider set holding the "adjoe", "ironsource" and "appluck"
 * providers. fetchKeys runs the manager's fetch task and idles the main looper until that task is
 * FINISHED. Tests then inspect provider fields, the cached "offerwall_info" JSON and the intents
 * started from the activity.
 */
package app.offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.offerwall.primary.PrimaryOfferWallProvider;
import app.offerwall.secondary.SecondaryOfferWallProvider;
import app.offerwall.set.OfferWallProviderSet;


import com.gallarel.android.models.OfferWallInfo;
import com.ironsource.mediationsdk.OfferwallActivity;

import di.AppComponent;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeActivity;

import ml.game.tilego.TileGoApplication;
import ml.game.tilego.offerwall.activities.AppLuckWebViewActivity;

import offerwall.appluck.AppLuckOfferWall;
import offerwall.provider.OfferWallProvider2;

import org.json.JSONObject;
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
import user.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
  private TileGoApplication app;
  private AppServer server;
  private OfferWallManager manager;

  @Before public void setUp() throws Exception {
    app = (TileGoApplication) RuntimeEnvironment.getApplication();
    server = AppServer.start("TileGo");
    AppComponent graph = app.getComponent();
    graph.getPrefs().setCustomServerUrl(server.url());
    graph.getPrefs().select(EndpointSettings.CUSTOM);
    // All tests work on this manager: its requestor, key store, storage, analytics and debuggable
    // flag.
    manager = app.componentHolder.offerWallManagerProvider.get();
  }

  @After public void tearDown() {
    server.stop();
  }

  /** A fresh provider set, filled as BaseApplication fills it. */
  private OfferWallProviderSet providers() {
    OfferWallProviderSet set = new OfferWallProviderSet();
    // The set replaces the manager's set before it is filled, so a later fetch configures these
    // instances. A new set per call also keeps fields from an earlier fetch, such as sdkHash, out
    // of later checks.
    manager.providers = set;
    set.items.add(new PrimaryOfferWallProvider(manager.storage, manager.analytics, manager.debuggable));
    set.items.add(new SecondaryOfferWallProvider(manager.storage, manager.analytics, manager.debuggable));
    set.items.add(new AppLuckOfferWall(manager.storage, manager.analytics, manager.debuggable));
    return set;
  }

  /** Submits the keys fetch as HomeActivity does and waits until its result is handled. */
  private void fetchKeys(Activity activity) throws Exception {
    OfferWallManager.OfferWallTaskHandler task =
        new OfferWallManager.OfferWallTaskHandler(new OfferWallActivityHolder(manager, activity));
    // The task reports its result on the main looper. Robolectric runs that only when idled, so
    // the loop below idles it until the status is FINISHED or 5 s pass.
    manager.requestor.submit(task);
    long end = System.currentTimeMillis() + 5000;
    while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(5);
    }
    // If the deadline passed first, this assertion fails.
    assertEquals(AsyncTask.Status.FINISHED, task.getStatus());
  }

  @Test public void keysFetchCachesShowsMatchingProvidersAndFallsBackToTheCache() throws Exception {
    server.putOfferWallKey("adjoe", "hash-1", null);
    server.putOfferWallKey("ironsource", "app-key-1", "extra");
    // An "unknown" key has no matching provider but is still cached.
    server.putOfferWallKey("unknown", "k", null);
    ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    Activity activity = controller.get();

    OfferWallProviderSet set = providers();
    fetchKeys(activity);
    OfferWallInfo cached = OfferWallInfo.fromJson(new JSONObject(manager.keyStore.getString("offerwall_info")));
    // All three keys, the unknown one included, must be cached. The key at index 1 is the second
    // one put, with its "extra" kept.
    assertEquals(3, cached.getKeys().size());
    assertEquals("extra", cached.getKeys().get(1).getExtra());
    // A matching key gives "adjoe" its hash and gives "ironsource" the activity.
    assertEquals("hash-1", ((PrimaryOfferWallProvider) set.get("adjoe")).sdkHash);
    assertSame(activity, ((SecondaryOfferWallProvider) set.get("ironsource")).activity);

    // The server is down: the keys come from the cache.
    server.failWith(500);
    // A new set with no server response must still be configured from the cache written by the
    // first fetch.
    set = providers();
    fetchKeys(activity);
    assertEquals("hash-1", ((PrimaryOfferWallProvider) set.get("adjoe")).sdkHash);
    assertSame(activity, ((SecondaryOfferWallProvider) set.get("ironsource")).activity);

    // A destroyed activity shows nothing, but the cache is still refreshed.
    server.failWith(0);
    // A new "appluck" key is added so the later cache check can show the cache was rewritten.
    server.putOfferWallKey("appluck", "luck", null);
    // The activity is destroyed before the fetch, so none of the new providers may be configured.
    controller.pause().stop().destroy();
    set = providers();
    fetchKeys(activity);
    assertNull(((PrimaryOfferWallProvider) set.get("adjoe")).sdkHash);
    assertNull(((SecondaryOfferWallProvider) set.get("ironsource")).activity);
    // The cache is still rewritten and now contains the new key.
    assertTrue(manager.keyStore.getString("offerwall_info").contains("luck"));
  }

  @Test public void unreadyWallIsLoadedAReadyOneIsShownAndTheProfileReachesAdjoe() throws Exception {
    server.putOfferWallKey("adjoe", "hash-bad", null);
    // Adjoe's init fails for any hash in this set, so after the fetch the wall is not available.
    Adjoe.failingHashes.add("hash-bad");
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    OfferWallProviderSet set = providers();
    fetchKeys(activity);
    OfferWallProvider2 adjoe = set.get("adjoe");
    assertFalse(adjoe.isAvailable(activity));
    adjoe.openUrl(activity, "unit");
    // Opening a wall that is not available must start no activity.
    assertNull(shadowOf(activity).getNextStartedActivity());

    // Loading (prepareOfferWall) initializes again and makes the wall ready.
    Adjoe.failingHashes.remove("hash-bad");
    adjoe.onActivityStart(activity);
    assertTrue(adjoe.isAvailable(activity));
    // Once ready, opening the wall must start AdjoeActivity.
    adjoe.openUrl(activity, "unit");
    assertEquals(AdjoeActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    // setUserProfile: the page's gender and birthday reach the adjoe profile.
    manager.updateUserInfo(activity, new UserInfo("female", "1990-02-03"));
    assertEquals("female", Adjoe.getGender());
    assertEquals("1990-02-03", Adjoe.getBirthday());
  }

  @Test public void appLuckOpensItsWebViewWithTheUrlAndIronSourceItsPlacement() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    OfferWallProviderSet set = providers();
    // "appluck" is available before any key fetch.
    assertTrue(set.get("appluck").isAvailable(activity));
    set.get("appluck").openUrl(activity, "https://wall.test/offers?uid=7");
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(AppLuckWebViewActivity.class.getName(), started.getComponent().getClassName());
    // The wall activity is built from the intent that was started, so the test sees exactly what
    // openUrl passed.
    Activity wall = Robolectric.buildActivity(AppLuckWebViewActivity.class, started).setup().get();
    ViewGroup content = wall.findViewById(android.R.id.content);
    // The page's WebView is expected as the first child of the content view, loaded with the URL
    // given to openUrl.
    assertEquals("https://wall.test/offers?uid=7", shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());

    server.putOfferWallKey("ironsource", "app-key-2", null);
    fetchKeys(activity);
    // The argument to openUrl becomes the "placement" extra of the started OfferwallActivity.
    set.get("ironsource").openUrl(activity, "home");
    Intent wallIntent = shadowOf(activity).getNextStartedActivity();
    assertEquals(OfferwallActivity.class.getName(), wallIntent.getComponent().getClassName());
    assertEquals("home", wallIntent.getStringExtra("placement"));
  }
}
