/*
 * Tests Google sign-in, profile reload, advertising-id fetching, device-info upload and
 * install-time migration under Robolectric, against a local AppServer stub. Each test starts a
 * fresh stub in setUp and stores its URL as the custom endpoint, so the app's requests reach the
 * stub. Callbacks and bus listeners append strings to the shared results list. The signIn and
 * reload helpers start the work and then poll settle until a new entry appears, so assertions read
 * results in the order they arrived.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.LoginFragmentResultListener;

import app.events.EventBus;
import app.events.EventListener;
import app.login.google.GoogleLoginHandler;
import app.state.BrandConfigHolder;
import app.sync.AdvertisingIdFetcher;
import app.sync.DeviceInfoUploader;
import app.sync.ProfileLoader;
import app.tracking.ConversionListener;
import app.ui.ProfileCallback;

import branding.BrandConfigImpl;

import com.applovin.exoplayer2.i.n_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.gallarel.android.signin.google.LoginDialogFragment;

import di.AppComponent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import migration.Migration;

import ml.game.tilego.InitCallback;
import ml.game.tilego.TileGoApplication;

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

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

  private TileGoApplication app;
  private AppComponent graph;
  private AppServer server;
  /**
   * Every callback and listener writes here. The list is synchronized because settle reads its
   * size while other threads may still be adding entries.
   */
  private final List<String> results = Collections.synchronizedList(new ArrayList<>());

  @Before public void setUp() throws Exception {
    app = (TileGoApplication) RuntimeEnvironment.getApplication();
    graph = app.getComponent();
    // Each test gets its own server, so requests, profiles and failure modes set by one test never
    // reach another.
    server = AppServer.start("TileGo");
    graph.getPrefs().setCustomServerUrl(server.url());
    // The custom URL is written first, then CUSTOM is selected, so the app's requests go to the
    // stub started above.
    graph.getPrefs().select(EndpointSettings.CUSTOM);
  }

  @After public void tearDown() {
    // Stops this test's stub, so the next setUp starts a fresh one.
    server.stop();
  }

  /**
   * The success entry has the form "success <accountId> <token>". The expected token is read back
   * from settings, so the assertion also checks that the token passed to the callback is the one
   * that was stored.
   */
  @Test public void signInLogsInToTheServerAndStoresTheAccount() throws Exception {
    signIn(Activity.RESULT_OK);
    assertEquals("success 1 " + graph.getSettings().getAccountToken(), results.get(0));
    assertEquals(1, graph.getStorage().getAccountId());
    assertEquals("Ann", graph.getSettings().getAccountName());
    // The recorded login body must carry the id token from the GoogleSignInAccount that signIn
    // builds, and the placement that handler() sets.
    JSONObject body = server.await("/login", 0).body;
    assertEquals("google-id-token", body.getString("id_token"));
    assertEquals("redirect_web", body.getString("placement"));
  }

  @Test public void serverErrorFailsAndAClosedSignInCancels() throws Exception {
    // While the stub answers 500, the callback must get the message "server failure" and no
    // account id may be stored, so it stays 0.
    server.failWith(500);
    signIn(Activity.RESULT_OK);
    assertEquals("failure server failure", results.get(0));
    assertEquals(0, graph.getStorage().getAccountId());
    // Clearing the list means toString shows only the cancelled attempt, which must add exactly
    // one "cancel".
    results.clear();
    signIn(Activity.RESULT_CANCELED);
    assertEquals("[cancel]", results.toString());
  }

  @Test public void loginDialogOpensGoogleSignInOrCancels() {
    // A brand config is put in the global holder before any dialog is built in this test.
    BrandConfigHolder.getInstance().brandConfig = new BrandConfigImpl(android.R.color.black,
        android.R.drawable.sym_def_app_icon, "https://web.test/terms", "https://web.test/privacy",
        "tilego", android.R.drawable.sym_def_app_icon, "TileGo", "tilego", "Spin and win");
    ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
    AppCompatActivity activity = controller.get();
    // The theme is set before create() because AppCompat views need an AppCompat theme while the
    // activity is created.
    activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    controller.create();
    GoogleLoginHandler handler = handler();
    // The launcher is registered after create() and before start(), because the Activity Result
    // API only accepts registration before the activity is started.
    handler.signInHelper.launcher = activity.registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), new n_2(handler.signInHelper));
    // The key matches the "request_key" argument given to each dialog, so a button click is
    // delivered to the handler as a fragment result.
    activity.getSupportFragmentManager().setFragmentResultListener("request_key_login", activity,
        new LoginFragmentResultListener(handler));
    controller.start().resume();
    // The positive button runs first and should launch Google sign-in. The negative button runs
    // second and should report a cancel.
    for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
      Bundle args = new Bundle();
      args.putString("request_key", "request_key_login");
      LoginDialogFragment dialog = new LoginDialogFragment();
      dialog.setArguments(args);
      dialog.show(activity.getSupportFragmentManager(), "LoginDialogFragment");
      // This idle commits the show transaction, so getDialog() returns a dialog before the click.
      shadowOf(Looper.getMainLooper()).idle();
      ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
      // This idle delivers the fragment result posted by the click.
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Only the positive click should start an activity for a result, and its intent must carry the
    // Google sign-in action.
    Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
    assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.getAction());
    // The positive click adds nothing to results, so the only entry is the cancel from the
    // negative button.
    assertEquals("[cancel]", results.toString());
  }

  @Test public void profileReloadStoresTheProfileAndPostsWhenDone() throws Exception {
    // The listener records the event name, which is what reload waits for.
    EventListener done = (event, data) -> results.add(event);
    EventBus.subscribe("on_get_account_profile_result", done);
    try {
      // The first reload runs before any sign-in, still posts its event, and leaves the admin flag
      // false.
      reload();
      assertFalse(graph.getSettings().isAdmin());
      signIn(Activity.RESULT_OK);
      // The success entry from sign-in is dropped. reload measures its own starting index, so the
      // only entry left is the reload's event.
      results.clear();
      // The stub's profile for account 1 (the id sign-in stores) changes the name, admin flag and
      // country. The second reload must copy all three into settings.
      server.putProfile(1, new JSONObject().put("name", "Ann B").put("is_admin", true).put("country", "DE"));
      reload();
      assertTrue(graph.getSettings().isAdmin());
      assertEquals("DE", graph.getSettings().getCountry());
      assertEquals("Ann B", graph.getSettings().getAccountName());
    } finally {
      // The bus is static, so the listener is removed in finally to keep it from collecting events
      // in later tests.
      EventBus.bus.removeListener(done);
    }
  }

  @Test public void gaidIsFetchedOnceAndDeviceDataGoesUpOnlyForAnAccount() throws Exception {
    // The static id is read by the fetcher's first call.
    AdvertisingIdClient.advertisingId = "gaid-1";
    AdvertisingIdFetcher fetcher = new AdvertisingIdFetcher(app, graph.getWorker(), graph.getSettings());
    fetcher.fetch(results::add);
    // The first fetch answers asynchronously, so the test waits for its result.
    settle(() -> !results.isEmpty());
    AdvertisingIdClient.advertisingId = "gaid-2";
    fetcher.fetch(results::add);
    // The second fetch is asserted with no wait and still yields "gaid-1" after the static value
    // changed. A cached id must therefore be delivered within the call itself.
    assertEquals("[gaid-1, gaid-1]", results.toString());
    assertEquals("gaid-1", graph.getSettings().getGaid());

    HashMap<String, Object> gaid = new HashMap<>();
    gaid.put("gaid", "gaid-1");
    // This upload and the following conversion happen before any account exists.
    new DeviceInfoUploader(app, graph.getWorker()).upload(gaid);
    new ConversionListener(graph.getManager()).onConversionDataSuccess(new HashMap<>(gaid));
    signIn(Activity.RESULT_OK);
    new ConversionListener(graph.getManager()).onConversionDataSuccess(
        Collections.singletonMap("media_source", "ads"));
    // Exactly one /device/info request is expected, stored for account 1. Its "af_conversion"
    // holds the JSON of the conversion made after sign-in, so the earlier upload and conversion
    // sent nothing.
    assertNotNull(server.await("/device/info", 5000));
    assertEquals("{\"media_source\":\"ads\"}", server.deviceInfo(1).getString("af_conversion"));
    assertEquals(1, server.received().stream().filter(r -> r.path.equals("/device/info")).count());
  }

  @Test public void migrationRecordsTheInstallTimeOnlyWhenItIsNotSet() {
    // The package's first-install time is faked as 1000 so the migration has a known value to
    // copy.
    shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
        .firstInstallTime = 1000L;
    Migration migration = new Migration(app, graph.getStorage(), graph.getWorker(), graph.getManager(),
        graph.getSettings());
    migration.start(new InitCallback());
    assertEquals(1000L, graph.getStorage().getInstallTime());
    // With a stored value of 5, the second start must leave it unchanged.
    graph.getStorage().setInstallTime(5L);
    migration.start(new InitCallback());
    assertEquals(5L, graph.getStorage().getInstallTime());
  }

  private void signIn(int resultCode) {
    // The current count is taken before the result is delivered, so settle waits for the entry
    // this call adds.
    int before = results.size();
    // The static account is the one the sign-in result resolves to. Setting it on every call keeps
    // each test independent.
    GoogleSignIn.account = new GoogleSignInAccount("google-id-token", "ann@example.com", "Ann");
    GoogleLoginHandler handler = handler();
    // The result is handed straight to the same callback type that
    // loginDialogOpensGoogleSignInOrCancels registers with the launcher, so no activity is needed.
    new n_2(handler.signInHelper).onActivityResult(new ActivityResult(resultCode, new Intent()));
    settle(() -> results.size() > before);
  }

  private GoogleLoginHandler handler() {
    // Each call builds a new handler, so no state carries over between sign-in attempts.
    GoogleLoginHandler handler = new GoogleLoginHandler(app, graph.getStorage(), graph.getWorker(),
        graph.getSettings());
    // The login test expects this placement in the request body.
    handler.placement = "redirect_web";
    handler.callback = new LoginHandler.Callback() {
      @Override public void onSuccess(long accountId, @NonNull String token) {
        results.add("success " + accountId + " " + token);
      }

      @Override public void onFailure(@Nullable String message) {
        results.add("failure " + message);
      }

      @Override public void onCancel() {
        results.add("cancel");
      }
    };
    return handler;
  }

  private void reload() {
    int before = results.size();
    ProfileLoader loader = new ProfileLoader(app, graph.getWorker(), graph.getSettings());
    loader.callback = new ProfileCallback();
    // The load task runs on the app's worker. Its completion posts
    // "on_get_account_profile_result", which the subscribed listener records.
    graph.getWorker().submit(new ProfileLoader.LoadTask(loader));
    settle(() -> results.size() > before);
    // The first new entry must be the bus event, so reload fails if anything else arrived first.
    assertEquals("on_get_account_profile_result", results.get(before));
  }

  /** Runs the main looper until done or 5 s have passed. */
  private static void settle(BooleanSupplier done) {
    // The deadline is 5000 ms from now. Reaching it is not itself a failure: the caller's next
    // assertion reports the missing result.
    long end = System.currentTimeMillis() + 5000;
    while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
      // Posted main-thread callbacks run only when the Robolectric main looper is idled.
      shadowOf(Looper.getMainLooper()).idle();
      try {
        // The short sleep gives background threads time to post their results.
        Thread.sleep(10);
      } catch (InterruptedException e) {
        // An interrupt is turned into a test failure, because the method cannot throw checked
        // exceptions.
        throw new AssertionError(e);
      }
    }
  }
}
