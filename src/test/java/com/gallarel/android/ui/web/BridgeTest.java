package com.gallarel.android.ui.web;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import app.login.google.GoogleLoginHandler;
import app.offerwall.primary.PrimaryOfferWallProvider;
import app.offerwall.set.OfferWallProviderSet;
import app.ui.InfoDialogFragment;

import com.gallarel.android.ui.settings.UserSettingsActivity;
import com.gallarel.android.ui.share.ShareChannelDialogFragment;
import com.gallarel.android.ui.share.ShareDialogFragment;

import device.DeviceUtils;

import io.adjoe.sdk.Adjoe;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ml.game.tilego.offerwall.activities.AppLuckWebViewActivity;
import ml.game.tilego.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.ads.AdNetwork;

public class BridgeTest extends WebTestBase {

  /**
   * Pops the next intent the application was asked to start, or null when none is queued; each
   * call consumes one, so assertions must take started activities in the order they were started.
   */
  private Intent next() {
    return shadowOf(app).getNextStartedActivity();
  }

  /**
   * Percent-encodes a value so that a URL with its own colon, slashes or ampersands fits inside
   * one query parameter of a bridge call.
   */
  private static String q(String value) {
    return Uri.encode(value);
  }

  /**
   * Registers a package with the shadow package manager, so code that checks whether an app is
   * installed will find it.
   */
  private void install(String packageName) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    shadowOf(app.getPackageManager()).installPackage(info);
  }

  @Test public void navigationAndExternalApps() {
    WheelWebViewActivity activity = open("https://web.test/game");
    // A link on the web host is not intercepted, while an unknown bridge method is still consumed
    // and returns true.
    assertFalse(page.shouldOverrideUrl("https://web.test/other"));
    assertTrue(call("noSuchMethod"));
    // A non-http scheme is refused, so the WebView keeps the last loaded URL; an https URL is
    // loaded in the same WebView rather than in a new activity.
    call("startWebViewActivity?url=" + q("ftp://web.test/x"));
    assertEquals("https://web.test/game", shadowOf(page.webView).getLastLoadedUrl());
    call("startWebViewActivity?url=" + q("https://web.test/b"));
    assertEquals("https://web.test/b", shadowOf(page.webView).getLastLoadedUrl());

    // With menu extras the URL opens in a new WheelWebViewActivity, and the extras are carried
    // over for the options menu.
    call("startWebViewWithMenu?url=" + q("https://web.test/m") + "&menu_title=Help&menu_page_url=" + q("https://web.test/h"));
    Intent menuPage = next();
    assertEquals(WheelWebViewActivity.class.getName(), menuPage.getComponent().getClassName());
    assertEquals("https://web.test/m", menuPage.getStringExtra("url"));
    assertEquals("https://web.test/h", menuPage.getStringExtra("menu_page_url"));

    // An empty url starts nothing; a real one is sent to the Chrome package with the URL as intent
    // data.
    call("openUrlWithExternalBrowser?url=");
    assertNull(next());
    call("openUrlWithExternalBrowser?url=" + q("https://x.test/a"));
    Intent chrome = next();
    assertEquals("com.android.chrome", chrome.getPackage());
    assertEquals("https://x.test/a", chrome.getDataString());

    // com.other.game is not installed, so the call falls back to opening the given store url.
    call("openAppOrGooglePlay?package_name=com.other.game&url=" + q("https://play.test/g"));
    assertEquals("https://play.test/g", next().getDataString());

    call("closeWebViewActivity");
    assertTrue(activity.isFinishing());
  }

  @Test public void tabsLoginLogoutAndDialogs() throws Exception {
    open("https://web.test/game");
    call("selectTab?tab=shop");  // not a tab host: nothing to do
    // Outside a tab host, login evaluates no new script, and the last one is still the onResume
    // sent when the page started.
    call("login?placement=wheel");
    assertEquals("javascript:onResume()", js());

    // Pointing page at the home screen's fragment routes the following calls through MainActivity,
    // which holds the tabs, the badges and the login manager.
    MainActivity home = openHome();
    call("selectTab?tab=shop");
    assertEquals("shop", home.selectedTab);
    call("addBadgeOnTab?tab=bag&badge_text=3");
    assertEquals("3", home.badges.get("bag"));
    call("login?placement=wheel");
    assertEquals("wheel", ((GoogleLoginHandler) home.loginManager.loginHandler).placement);
    // Both login callbacks echo the placement given to login; success also passes the account id
    // and token, as 7 and "tok" here.
    home.loginManager.callback.onLoginCancelled();
    assertEquals("javascript:onLoginCancel(\"wheel\")", js());
    home.loginManager.callback.onLoginSuccess(7, "tok");
    assertEquals("javascript:onLoginSuccess(\"wheel\", 7, \"tok\")", js());

    call("copyToClipboard?text=hi");
    ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
    assertEquals("hi", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    // Share dialogs are added by fragment transaction, so pending transactions are run before the
    // dialog is looked up by tag and its arguments are read.
    call("shareTextViaDialog?dialog_title=T&title=a&message=m");
    page.getParentFragmentManager().executePendingTransactions();
    assertEquals("request_key_share_text_click", page.getParentFragmentManager()
        .findFragmentByTag(ShareChannelDialogFragment.TAG).requireArguments().getString("request_key"));
    call("shareImageViaDialog?dialog_title=T&image_url=" + q("https://web.test/i.png") + "&message=m&extra=x");
    page.getParentFragmentManager().executePendingTransactions();
    assertEquals("https://web.test/i.png", page.getParentFragmentManager()
        .findFragmentByTag(ShareDialogFragment.TAG).requireArguments().getString("image_url"));

    call("startDebugSettingActivity");  // logged out: no settings
    assertNull(next());
    // Only a stored account token unlocks the settings screen, as the call just before shows.
    app.getComponent().getSettings().setAccountToken("tok");
    call("startDebugSettingActivity");
    assertEquals(UserSettingsActivity.class.getName(), next().getComponent().getClassName());

    // Logout empties the session token and restarts MainActivity with FLAG_ACTIVITY_CLEAR_TASK, so
    // the old task is cleared.
    page.userSession.setToken("tok");
    call("logout");
    Intent restart = next();
    assertEquals(new ComponentName(app, MainActivity.class), restart.getComponent());
    assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    assertEquals("", page.userSession.getToken());
  }

  @Test public void reviewIntegrityVpnAndGaidAnswerThePage() throws Exception {
    open("https://web.test/game");
    call("startGooglePlayInAppReview?extra=r");  // no Play Store: the request fails quietly
    assertEquals("javascript:onResume()", js());
    // With the Play Store installed, the review flow finishes asynchronously and calls back with
    // the extra it was given.
    install("com.android.vending");
    call("startGooglePlayInAppReview?extra=r");
    await(() -> "javascript:onStartGooglePlayInAppReviewComplete(\"r\")".equals(js()));

    // The integrity request fails at once, and its failure message carries the request hash; at
    // least two integrity_event posts reach the server later.
    call("requestGooglePlayIntegrityToken?request_hash=h1");
    assertEquals("javascript:onRequestGooglePlayIntegrityTokenFailure(\"h1\", \"Init fail, cloud project config error\")", js());
    await(() -> events("integrity_event").size() >= 2);

    call("checkIsUsingVpn");
    // The expected script is built from a fresh checkVpn call, so the assertion holds whatever
    // network state the test device reports.
    com.gallarel.android.models.VpnResult vpn = DeviceUtils.checkVpn(app);
    assertEquals(String.format("javascript:onCheckIsUsingVpnResult(%b, \"%s\")", vpn.isUsingVpn(), vpn.getMessage()), js());

    // fetchGAID answers with the value stored in settings.
    app.getComponent().getSettings().setGaid("g-2");
    call("fetchGAID");
    assertEquals("javascript:onFetchGAIDResult(\"g-2\")", js());
  }

  @Test public void imageSoundRefreshProgressAndClickReports() throws Exception {
    WheelWebViewActivity activity = open("https://web.test/game");
    // A three-byte temp file is the image to save; its file URI is percent-encoded into image_url,
    // and the copy's length of 3 shows that the whole file arrived.
    File image = File.createTempFile("img", ".png");
    Files.write(image.toPath(), new byte[] {1, 2, 3});
    String save = "saveImageToGallery?image_url=" + q(image.toURI().toString()) + "&image_name=spin.png";
    call(save);  // on SDK 35 the storage permission is neither asked nor needed
    assertNull(shadowOf(activity).getLastRequestedPermission());
    await(() -> "Saved to gallery".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(3, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "spin.png").length());
    // The saved picture is announced with a media-scanner broadcast, the first broadcast this test
    // sends.
    assertEquals("android.intent.action.MEDIA_SCANNER_SCAN_FILE", shadowOf(app).getBroadcastIntents().get(0).getAction());

    call("playAssetsSound?file_path=missing.mp3");  // no such asset: nothing plays, nothing breaks
    call("playAssetsSound");  // no file named: likewise

    // setSwipeRefreshEnabled with no enabled parameter turns refresh back on, so a missing value
    // counts as true.
    call("setSwipeRefreshEnabled?enabled=false");
    assertFalse(page.swipeRefreshLayout.isEnabled());
    call("setSwipeRefreshEnabled");
    assertTrue(page.swipeRefreshLayout.isEnabled());
    // The centre progress bar stays visible after the load until the page asks to hide it.
    assertEquals(View.VISIBLE, page.progressBarCenter.getVisibility());
    call("hideLoadingProgressBar");
    assertEquals(View.GONE, page.progressBarCenter.getVisibility());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    call("setClickReportEnabled?interval_in_millis=abc&session_id=s0");  // a bad interval reports nothing
    tap();
    // After the unparsable interval the first tap is not reported; with a 1000 ms interval and
    // session s1 the second tap is, so exactly one click_event arrives and it carries s1.
    call("setClickReportEnabled?interval_in_millis=1000&session_id=s1");
    tap();
    await(() -> events("click_event").size() == 1);
    assertEquals("s1", events("click_event").get(0).getJSONObject("params").getString("session_id"));
  }

  /**
   * Sends a down and an up at the same point 50 ms apart, which makes one tap on the WebView.
   */
  private void tap() {
    long t = SystemClock.uptimeMillis();
    page.webView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
    page.webView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 20, 0));
  }

  @Test public void bannerInterstitialOfferWallsProfileAndPageEvents() throws Exception {
    open("https://web.test/game");
    // The banner placement and extra are kept on the view model; no banner is showing, so the
    // check answers with the string false, and hiding clears the unit id and the loading flag.
    call("showBannerAd?placement=b1&extra=e1");
    assertEquals("b1", page.viewModel.bannerAdUnitId);
    assertEquals("e1", page.viewModel.bannerExtra);
    call("checkIsShowingBannerAd");
    assertEquals("javascript:onCheckIsShowingBannerAdResult(\"false\")", js());
    call("hideBannerAd");
    assertNull(page.viewModel.bannerAdUnitId);
    assertFalse(page.viewModel.bannerLoading);

    // Only placement i1 has an interstitial config on the server, so showing placement none fails
    // at once and echoes its placement and extra.
    server.putAdConfig("i1", "interstitial_ad", "{\"format\":\"interstitial_ad\",\"ad_infos\":[{\"platform\":\"applovin_max\",\"unit_id\":\"u1\"}]}");
    call("showInterstitialAd?placement=none&extra=e");
    assertEquals("javascript:onInterstitialAdLoadFailure(\"none\", \"e\")", js());
    // prepare loads one ad into the i1 cache queue; await polls until the queue exists and holds
    // exactly one ad.
    call("prepareInterstitialAd?placement=i1");
    await(() -> page.interstitialAdManager.adCache.queues.get("i1") != null
        && page.interstitialAdManager.adCache.queues.get("i1").ads.size() == 1);
    call("showInterstitialAd?placement=i1&extra=e1");  // the cached ad shows until the user closes it
    // close ends the ad that is showing, and the page is not sent a failure naming extra e1.
    assertTrue(AdNetwork.close());
    assertFalse(js().contains("e1"));
    call("showInterstitialAd?placement=i1&extra=e2");  // nothing cached any more
    assertEquals("javascript:onInterstitialAdLoadFailure(\"i1\", \"e2\")", js());
    // The interstitial ad_flow steps record the whole path, from the first show through impression
    // and dismiss to the empty cache met by the second show.
    await(() -> adFlow("interstitial_ad").containsAll(asList("start", "cache_available", "impression", "dismiss", "empty_cache")));

    call("showOfferWall?platform=appluck&unit_id=" + q("https://wall.test/o"));  // AppLuck is always ready
    Intent wall = next();
    assertEquals(AppLuckWebViewActivity.class.getName(), wall.getComponent().getClassName());
    assertEquals("https://wall.test/o", wall.getStringExtra("url"));
    await(() -> adFlow("offer_wall").containsAll(asList("start", "impression")));

    // A provider set with only a PrimaryOfferWallProvider cannot serve an unknown platform, so the
    // page shows an InfoDialogFragment and an ad_unavailable step is posted.
    page.offerWallManager.providers = new OfferWallProviderSet();
    page.offerWallManager.providers.items.add(new PrimaryOfferWallProvider(page.userAccount, page.analytics, false));
    call("showOfferWall?platform=nowall&unit_id=u");
    page.getChildFragmentManager().executePendingTransactions();
    assertTrue(page.getChildFragmentManager().getFragments().get(0) instanceof InfoDialogFragment);
    await(() -> adFlow().contains("ad_unavailable"));
    // Preparing an unknown wall has no visible effect here; the test only requires that it does
    // not throw.
    call("prepareOfferWall?platform=nowall");

    // The profile is handed on to Adjoe, whose gender now reads back as f.
    call("setUserProfile?gender=f&birthday=2000-01-02");
    assertEquals("f", Adjoe.getGender());

    call("firebaseLogEvent?event=spin&payload=%25%25");  // not Base64: dropped
    // The payload is Base64 of a JSON object, with NO_WRAP so that no line break enters the URL;
    // its fields become the event's params, so a reads back as 1.
    String payload = Base64.encodeToString("{\"a\":1}".getBytes(), Base64.NO_WRAP);
    call("firebaseLogEvent?event=spin&payload=" + q(payload));
    await(() -> events("spin").size() == 1);
    assertEquals(1, events("spin").get(0).getJSONObject("params").getInt("a"));
  }
}
