/*
 * Home-screen logic shared by the app's main activity. onCreate injects services, republishes a
 * stored login to the view model, wires Google sign-in results, submits offer-wall work, tells ads
 * providers the activity exists, clears stored start times, uploads device data and then handles
 * the launching intent. startLogin is the single path to sign-in: it stores the callback on
 * LoginManager and shows the login dialog. RedirectLoginListener and LoginSuccessListener open the
 * web page after a successful login. onDestroy drops the callback, pending messages and the bus
 * listener.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.account.StoredAccountInfo;
import adsdk.AdSdkContext;
import app.ads.config.DefaultAdsConfig;
import app.ads.provider.AdsConfig;
import app.ads.provider.AdsProvider;
import app.callbacks.LoginFragmentResultListener;
import settings.TrackingSettings;
import settings.ProviderSettings;
import settings.EndpointSettings;
import prefs.PreferenceStore;
import app.di.ComponentProvider;
import app.dialogs.DialogUtils;
import app.events.EventBus;
import app.login.LoginCallbackHost;
import app.login.LoginHandler;
import app.login.LoginManager;
import app.login.LoginResultForwarder;
import app.login.client.GoogleSignInHelper;
import app.login.google.GoogleLoginHandler;
import network.ServerApi;
import app.offerwall.OfferWallActivityHolder;
import app.offerwall.OfferWallManager;
import ml.game.tilego.R;
import app.state.BrandConfigHolder;
import app.sync.AdvertisingIdFetcher;
import app.sync.DeviceInfoUploader;
import app.sync.ProfileLoader;
import app.tasks.DispatchRunnable;
import com.applovin.exoplayer2.h.n0_2;
import com.gallarel.android.signin.google.LoginDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewActivity;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.HashMap;
import java.util.Objects;

import ml.game.tilego.ui.MainActivity;

public abstract class HomeActivity extends BaseActivity
    implements LoginCallbackHost, FragmentHost {


  /**
   * These fields are filled by injectHomeActivity in onCreate, after BaseActivity's own injection
   * in super.onCreate. They are unset inside getLayoutResId and beforeSetContentView.
   */
  public ServerApi serverApi;

  public LoginManager loginManager;
  public TrackingSettings storage;
  public EndpointSettings endpointSettings;
  public AdSdkContext sdkContext;

  public PreferenceStore preferenceStore;

  public ProviderSettings accountSettings;

  /**
   * Kept so that onDestroy can remove this same instance from the bus.
   */
  public n0_2 accountProfileListener;

  public LoginViewModel viewModel;

  /**
   * Created in onCreate on the main thread, so posted runnables run there. onDestroy clears it.
   */
  public Handler handler;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((ComponentProvider) getApplicationContext()).getAppComponent().injectHomeActivity(this);
    this.handler = new Handler();

    {
      // ViewModelProvider returns the same view model across configuration changes.
      LoginViewModel viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
      this.viewModel = viewModel;

      // Both name and token must be stored. The value is set before observing, and LiveData hands
      // its latest value to the observer once it becomes active.
      if (storage.getAccountName() != null && storage.getAccountToken() != null) {
        StoredAccountInfo data =
            new StoredAccountInfo(storage.getAccountName(), storage.getAccountToken());
        viewModel.resultLiveData.setValue(data);
      }

      viewModel.resultLiveData.observe(this, new com.applovin.exoplayer2.a.q0_2(this));
    }

    {
      LoginHandler loginHandler = loginManager.loginHandler;
      if (loginHandler != null) {
        // The cast requires the handler to be a GoogleLoginHandler.
        GoogleLoginHandler googleLoginHandler = (GoogleLoginHandler) loginHandler;
        GoogleSignInHelper signInHelper = googleLoginHandler.signInHelper;
        // registerForActivityResult must be called before the activity is started, and calling it
        // in onCreate meets that rule.
        signInHelper.launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new com.applovin.exoplayer2.i.n_2(signInHelper));
        // Results from the login dialog come back under "request_key_login", the same key that
        // startLogin puts into the dialog's arguments.
        getSupportFragmentManager().setFragmentResultListener("request_key_login", this,
            new LoginFragmentResultListener(googleLoginHandler));
      }
    }

    {
      OfferWallManager manager = offerWallManager;
      OfferWallActivityHolder holder = new OfferWallActivityHolder(manager, this);
      manager.requestor.submit(new OfferWallManager.OfferWallTaskHandler(holder));
    }

    {
      AdsConfig adsConfig = sdkContext.adsConfig;
      if (adsConfig != null) {
        for (AdsProvider adsProvider :
            ((DefaultAdsConfig) adsConfig).getProviders()) {
          adsProvider.onActivityCreated(this);
        }
      }
    }

    /**
     * 非恢复创建时：清除所有以 _start_time 结尾的记录
     */
    if (savedInstanceState == null) {
      PreferenceStore provider = preferenceStore;
      clearCaches(provider);
    }

    // Example: with no GAID stored, the ID is fetched first. With one stored, it is uploaded as
    // {"gaid": value} on every creation.
    if (storage.getGaid() == null) {
      /**
       * 尚未保存 gaid 时先获取
       */
      new AdvertisingIdFetcher(this, serverApi, storage)
          .fetch(new com.applovin.exoplayer2.a.k0_2(this));
    } else {
      HashMap<String, Object> data = new HashMap<>();
      data.put("gaid", storage.getGaid());

      new DeviceInfoUploader(this, serverApi).upload(data);
    }

    // Attribution and the conversion string are uploaded only when the account id is positive.
    // Each one goes in its own single-key request.
    if (storage.getAttribution() != null && accountSettings.getAccountId() > 0) {
      HashMap<String, Object> data = new HashMap<>();
      data.put("attribution", storage.getAttribution());

      new DeviceInfoUploader(this, serverApi).upload(data);
    }

    if (storage.getAfConversion() != null && accountSettings.getAccountId() > 0) {
      HashMap<String, Object> data = new HashMap<>();
      data.put("af_conversion", storage.getAfConversion());

      new DeviceInfoUploader(this, serverApi).upload(data);
    }

    {
      accountProfileListener = new n0_2(this);
      EventBus.subscribe("on_get_account_profile_result", accountProfileListener);
    }

    if (getIntent() != null) {
      Intent intent = getIntent();
      handleDeepLink(intent);
      handleNotificationIntent(intent);
    }
  }

  @Override public final void onDestroy() {
    // Leaves LoginManager with no callback into this destroyed activity.
    loginManager.callback = null;
    if (handler != null) {
      // A null token removes all pending callbacks and messages, including any queued
      // DispatchRunnable.
      handler.removeCallbacksAndMessages(null);
    }

    n0_2 listener = accountProfileListener;
    if (listener != null) {
      // Removal is synchronized on the EventBus class.
      synchronized (EventBus.class) {
        EventBus.bus.removeListener(listener);
      }
    }

    super.onDestroy();
  }

  @Override public int getLayoutResId() {
    return R.layout.activity_base_launcher;
  }

  @Override public final void onActivityResult(int requestCode, int resultCode,
      @Nullable Intent data) {
    LoginManager component = this.loginManager;
    // Throws if injection never ran. The request itself is handed on to the superclass.
    Objects.requireNonNull(component);

    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public final void onBackPressed() {
    // This assumes the activity is a MainActivity.
    Fragment c = ((MainActivity) this).getCurrentFragment();

    // The web fragment handles back itself, so the activity does not finish and does not pop the
    // fragment.
    if (c instanceof WheelWebViewFragment) {
      ((WheelWebViewFragment) c).notifyBackPressed();
      return;
    }

    super.onBackPressed();
  }

  /**
   * Matches scheme and host ignoring case, requires the same port, and ignores the path. Example:
   * a base with no port against a URL on port 8443 gives false, because getPort returns -1 when no
   * port is given.
   */
  private boolean isOnWebBaseHost(@NonNull String url) {
    EndpointSettings endpointSettings = this.endpointSettings;
    if (endpointSettings == null || endpointSettings.webBaseUrl == null) {
      return false;
    }
    Uri base = Uri.parse(String.valueOf(endpointSettings.webBaseUrl));
    Uri target = Uri.parse(url);
    return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
        && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
        && base.getPort() == target.getPort();
  }

  private void clearCaches(PreferenceStore provider) {
    // allKeys may return null, hence the guard. Only keys ending in "_start_time" are removed;
    // "start_time_a" is kept.
    String[] keys = provider.kv.allKeys();
    if (keys != null && keys.length > 0) {
      for (String key : keys) {
        if (key.endsWith("_start_time")) {
          provider.kv.remove(key);
        }
      }
    }
  }

  @Override public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stored so that later calls to getIntent see the newest intent.
    setIntent(intent);

    if (intent != null) {
      handleDeepLink(intent);
      handleNotificationIntent(intent);
    }
  }

  @Override public final void startLogin(@NonNull String from,
      @NonNull LoginManager.LoginCallback listener) {
    // A destroyed activity returns without calling the listener at all.
    if (isDestroyed()) return;

    LoginManager component = this.loginManager;
    component.callback = listener;

    LoginHandler loginHandler = component.loginHandler;
    if (loginHandler != null) {
      LoginResultForwarder forwarder = new LoginResultForwarder(component, this);
      GoogleLoginHandler googleLoginHandler = (GoogleLoginHandler) loginHandler;
      if (!isDestroyed()) {
        googleLoginHandler.callback = forwarder;
        googleLoginHandler.placement = from;
        Bundle bundle = new Bundle();
        bundle.putString("request_key", "request_key_login");
        LoginDialogFragment fragment = new LoginDialogFragment();
        fragment.setArguments(bundle);
        // The dialog cannot be cancelled, so back and outside touches do not dismiss it.
        fragment.setCancelable(false);
        DialogUtils.show(fragment, getSupportFragmentManager(), "LoginDialogFragment");
      }
    } else {
      // With no login handler, the callback fails at once with a fixed message.
      listener.onLoginFailed("Invalid sign in business");
    }
  }

  public final void handleDeepLink(@NonNull Intent intent) {
    final Uri uri = intent.getData();

    EndpointSettings endpointSettings = this.endpointSettings;
    ProviderSettings accountSettings = this.accountSettings;
    if (!(accountSettings == null || endpointSettings == null || uri == null)) {
      // Only links with the brand scheme and host "web" are handled, and a missing settings object
      // or URI skips them. Example: "<scheme>://web/game/1?x=2" with base B opens B/game/1?x=2.
      if (BrandConfigHolder.getInstance().brandConfig.getScheme().equals(uri.getScheme())
          && "web".equals(uri.getHost())) {
        Uri deepLinkUri = intent.getData();
        if (deepLinkUri != null && deepLinkUri.getPath() != null) {
          LoginManager component = this.loginManager;
          // A user who is not logged in signs in first. RedirectLoginListener builds the same URL
          // after success.
          if (!component.isLoggedIn()) {
            this.startLogin("redirect_web", new RedirectLoginListener(this, deepLinkUri));
          } else {
            String gameUrl = String.format("%s%s", endpointSettings.webBaseUrl, deepLinkUri.getPath());
            Uri.Builder realUri = Uri.parse(gameUrl).buildUpon();
            String encodedQuery = deepLinkUri.getEncodedQuery();
            // The link's query is copied still encoded and replaces any query in the base URL.
            realUri.encodedQuery(encodedQuery);
            WheelWebViewActivity.start(this, realUri.build().toString());
          }
        }
      }
    }
  }

  public final void handleNotificationIntent(@NonNull Intent intent) {
    String type = intent.getStringExtra("type");

    // Only URLs on the web base host are opened. Others, and empty URLs, are ignored without
    // notice.
    if ("start_web_page".equals(type)) {
      String webUrl = intent.getStringExtra("url");
      if (!TextUtils.isEmpty(webUrl) && isOnWebBaseHost(webUrl)) {
        if (!loginManager.isLoggedIn()) {
          String from = "notification_web_page";
          this.startLogin(from,
              new LoginSuccessListener(this, webUrl));
        } else {
          WheelWebViewActivity.start(this, webUrl);
        }
      }
    } else if ("select_tab".equals(type)) {
      String tab = intent.getStringExtra("tab");

      if (!TextUtils.isEmpty(tab)) {
        if (handler != null) {
          // The tab switch is posted rather than run directly, so it happens after the current
          // work finishes. Without a handler it is dropped.
          handler.post(new DispatchRunnable(this, tab, 3));
        }
      }
    }
  }

  @Override public final void onResume() {
    super.onResume();
    HomeActivity activity = this;
    MainActivity ma = (MainActivity) activity;
    // A Refreshable current fragment is refreshed on every resume.
    if (ma.getCurrentFragment() instanceof Refreshable) {
      ((Refreshable) ma.getCurrentFragment()).refresh();
    }

    ServerApi serverApi = this.serverApi;
    // The profile reloads on every resume. ProfileCallback then posts
    // "on_get_account_profile_result", which this activity's listener receives.
    ProfileLoader nameSessionOption = new ProfileLoader(this, serverApi, storage);
    ProfileCallback nameSessionCallback = new ProfileCallback();
    nameSessionOption.callback = nameSessionCallback;
    serverApi.submit(new ProfileLoader.LoadTask(nameSessionOption));
  }
}
