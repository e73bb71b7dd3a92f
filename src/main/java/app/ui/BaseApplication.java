/*
 * Sets up the app once per process. It stores global config, builds two dependency graphs and
 * pulls shared services from them, then works out the current process name. A process other than
 * the main one only starts Firebase, sets the crash user id and gives WebView its own
 * data-directory suffix. The main process goes on to set the login handler, the ads config and the
 * offer-wall providers, then starts push, referrer, Adjust and AppsFlyer tracking, session
 * callbacks, ads providers and event-bus subscriptions. Subclasses supply the pieces through the
 * abstract create methods and initComponent, which onCreate calls in a fixed order.
 */
package app.ui;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.a1_2;

import adsdk.AdSdkContext;
import app.ads.config.DefaultAdsConfig;
import app.ads.provider.AdsConfig;
import app.ads.provider.AdsProvider;
import app.brand.BrandConfig;
import di.AppModule;
import settings.TrackingSettings;
import settings.ProviderSettings;
import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.AppContextConfig;
import app.di.ComponentProvider;
import app.events.EventBus;
import app.events.AnalyticsTracker;
import app.login.LoginHandler;
import app.login.LoginManager;
import network.ServerApi;
import app.offerwall.OfferWallManager;
import offerwall.appluck.AppLuckOfferWall;
import app.offerwall.primary.PrimaryOfferWallProvider;
import app.offerwall.secondary.SecondaryOfferWallProvider;
import app.offerwall.set.OfferWallProviderSet;
import crash.report.CrashReporter;
import app.session.AppSessionCallback;
import app.state.AppState;
import app.state.BrandConfigHolder;
import app.sync.InstallReferrerHandler;
import app.sync.InstallReferrerListener;
import app.config.AppConfig;
import app.tracking.ConversionListener;
import app.tracking.FcmTokenListener;
import app.tracking.TrackingManager;
import device.DeviceUtils;
import app.util.PushSetup;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gallarel.android.models.CommonConfig;
import com.gallarel.android.ui.session.SessionManager;
import com.tencent.mmkv.MMKV;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

/**
 * This class is responsible for application initializing work
 */
public abstract class BaseApplication extends Application
    implements di.ComponentProvider, ComponentProvider {

  public TrackingManager tracking;

  public ServerApi serverApi;

  /**
   * 全局的状态聚合类
   */
  public AppState appState;

  public AdSdkContext sdkContext;

  /**
   * 全局的记录存储功能
   */
  public TrackingSettings storage;

  /**
   * 全局的登录管理类
   */
  public LoginManager loginManager;

  public OfferWallManager offerWallManager;
  public ProviderSettings accountSettings;
  public AppComponentImpl componentHolder;

  /**
   * Built first. componentHolder wraps it, and most services below are read from one of the two
   * graphs.
   */
  public di.AppComponentImpl coreComponent;

  @Override public void onCreate() {
    super.onCreate();

    /**
     * 初始化一些全局配置信息
     */
    CommonConfig commonConfig = createCommonConfig();
    // MMKV must be initialized before any MMKV-backed store is read. createCommonConfig runs
    // before this call.
    MMKV.initialize(this);
    AppConfig.getInstance().commonConfig = commonConfig;
    BrandConfig brandConfig = createBrandConfig();
    BrandConfigHolder.getInstance().brandConfig = brandConfig;

    /**
     * 生成依赖注入的整体框架
     */
    coreComponent = new di.AppComponentImpl(new AppModule(this, false));
    // At this point the subclass sees coreComponent, but componentHolder is still null.
    initComponent();

    AppContextConfig config = new AppContextConfig(this, false);
    // getAppComponent returns this wrapper, and activities inject themselves through it.
    componentHolder = new AppComponentImpl(config, coreComponent);

    // A null from the component fails startup at once with this message, instead of failing later
    // at first use.
    accountSettings = Objects.requireNonNull(coreComponent.getStorage(),
        "Cannot return null from a non-@Nullable component method");
    serverApi = Objects.requireNonNull(coreComponent.getWorker(),
        "Cannot return null from a non-@Nullable component method");

    appState = componentHolder.appStateProvider.get();
    this.tracking = Objects.requireNonNull(coreComponent.getManager(),
        "Cannot return null from a non-@Nullable component method");
    this.storage = Objects.requireNonNull(coreComponent.getSettings(),
        "Cannot return null from a non-@Nullable component method");
    sdkContext = componentHolder.adSdkContextProvider.get();

    loginManager = componentHolder.loginManagerProvider.get();
    offerWallManager = componentHolder.offerWallManagerProvider.get();

    String processName;

    // From API 28 (P), the platform reports the process name directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      processName = Application.getProcessName();
    } else {
      //读取当前进程名，失败时为 null
      int pid = android.os.Process.myPid();
      processName = null;
      BufferedReader reader = null;
      try {
        // /proc/<pid>/cmdline holds the command line as NUL-separated arguments. String.trim
        // removes every char up to U+0020, so trailing NULs go too; for example, "pkg:remote\0"
        // becomes "pkg:remote".
        String filePath = "/proc/" + pid + "/cmdline";
        reader = new BufferedReader(new FileReader(filePath));
        String line = reader.readLine();
        if (!TextUtils.isEmpty(line)) {
          line = line.trim();
        }
        processName = line;
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException exception) {
            exception.printStackTrace();
          }
        }
      }
    }

    // A name that is null, empty or equal to the package name counts as the main process. Example:
    // with package "a.b", the process "a.b:web" takes this branch and "a.b" does not.
    if (!TextUtils.isEmpty(processName) && !getPackageName().equals(processName)) {
      //非主进程：为 WebView 设置独立的数据目录
      initUserTracking();
      String process = processName == null ? "" : processName;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        // setDataDirectorySuffix exists only from API 28 and must be called before the first
        // WebView is created in this process. Older versions get no suffix.
        WebView.setDataDirectorySuffix(process);
      }
      // Secondary processes skip all of the setup below. Here offerWallManager.providers stays
      // null and no login handler is set.
      return;
    }

    //主进程
    initUserTracking();
    //登录
    loginManager.loginHandler = this.createLoginHandler();

    //初始化广告配置
    sdkContext.adsConfig = this.createAdsConfig();

    //设置OfferWall的监听器
    OfferWallProviderSet providerSet = this.createOfferWallProviderSet();
    offerWallManager.providers = providerSet;
    ProviderSettings managerSettings = offerWallManager.storage;
    AnalyticsTracker reporter = offerWallManager.analytics;
    boolean debuggable = offerWallManager.debuggable;
    // The list is filled after the set is handed to offerWallManager, so activities see these
    // providers through the same object. List order is the order of the pause and resume calls.
    providerSet.items = new ArrayList<>();
    // The providers are added in this order: primary, secondary, then AppLuck.
    providerSet.items.add(new PrimaryOfferWallProvider(managerSettings, reporter, debuggable));
    providerSet.items.add(new SecondaryOfferWallProvider(managerSettings, reporter, debuggable));
    providerSet.items.add(new AppLuckOfferWall(managerSettings, reporter, debuggable));

    {
      AppState state = appState;

      {
        TrackingManager cfg = state.tracking;
        // A user id is attached only when the account id is positive.
        if (cfg.accountSettings.getAccountId() > 0) {
          FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
          firebaseAnalytics.setUserId(String.valueOf(cfg.accountSettings.getAccountId()));
        }

        if (cfg.accountSettings.getAccountId() > 0
            && !TextUtils.isEmpty(cfg.keyValueStore.getAfConversion())) {
          // A new thread is started only when there is a positive account id and a stored
          // conversion string.
          new Thread(new a1_2(cfg, 9)).start();
        }

        InstallReferrerHandler referrerHandler =
            new InstallReferrerHandler(this, cfg.requestExecutor, cfg.keyValueStore);
        // The referrer connection is opened only while no value is stored under
        // "install_referrer".
        if (TextUtils.isEmpty(cfg.keyValueStore.getString("install_referrer"))) {
          InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
          referrerClient.startConnection(new InstallReferrerListener(referrerHandler, referrerClient));
        }

        PushSetup.setup(this);

        // The token arrives asynchronously. FcmTokenListener receives it when the task completes.
        FirebaseMessaging.getInstance().getToken()
            .addOnCompleteListener(new FcmTokenListener(cfg, this));

        // Adjust starts only when an app token is configured. The debug flag picks the sandbox
        // environment with verbose logs; otherwise it uses production with logs suppressed.
        if (AppConfig.getInstance().getAdjustAppToken() != null) {
          String env = cfg.debug ? "sandbox" : "production";

          String aj = AppConfig.getInstance().getAdjustAppToken();

          AdjustConfig adjustConfig = new AdjustConfig(this, aj, env);
          adjustConfig.setExternalDeviceId(DeviceUtils.getDeviceId());
          adjustConfig.setLogLevel(cfg.debug ? LogLevel.VERBOSE : LogLevel.SUPRESS);
          // The process name comes from AppConfig, not from the value computed above.
          adjustConfig.setProcessName(AppConfig.getInstance().getProcessName());
          adjustConfig.setOnAttributionChangedListener(
              new com.applovin.exoplayer2.e.b.c_2(cfg));
          Adjust.onCreate(adjustConfig);
        }

        {
          boolean sandbox = cfg.debug;

          String key = AppConfig.getInstance().getAppsFlyerDevKey();
          // Without a dev key, AppsFlyer is never started. With a key, init comes before start,
          // and the customer user id is set only when the account id is positive.
          if (key != null) {
            AppsFlyerConversionListener conversionListener = new ConversionListener(cfg);
            AppsFlyerLib.getInstance().init(key, conversionListener, this);
            if (cfg.accountSettings.getAccountId() > 0) {
              AppsFlyerLib.getInstance()
                  .setCustomerUserId(String.valueOf(cfg.accountSettings.getAccountId()));
            }

            AppsFlyerLib.getInstance().setDebugLog(sandbox);

            AppsFlyerLib.getInstance().start(this);
          }
        }

        {
          SessionManager manager = state.sessionManager;
          // Sessions are tracked only in the main process, because this registration happens after
          // the secondary-process return.
          this.registerActivityLifecycleCallbacks(manager);
          manager.listener = new AppSessionCallback(this);
        }

        AdSdkContext adSdkContext = state.adSdkContext;
        AdsConfig adsConfig = adSdkContext.adsConfig;
        // The cast requires the config to be a DefaultAdsConfig; any other AdsConfig type throws
        // ClassCastException.
        if (adsConfig != null) {
          for (AdsProvider adsProvider :
              ((DefaultAdsConfig) adsConfig).getProviders()) {
            adsProvider.initialize(this, adSdkContext.debug);
          }
        }
      }

      {
        // Startup fails with a NullPointerException if no analytics tracker was provided.
        Objects.requireNonNull(state.analytics);
      }

      {
        state.integrityTokenManager.prepareTokenProvider();
      }

      // These two listeners are bound to the app-open and app-close event names on the shared bus.
      EventBus.subscribe("on_app_open", new com.google.firebase.sessions.i_2(state));
      EventBus.subscribe("on_app_close", new com.applovin.impl.adview.activity.b.i_2(state));
    }
  }

  /**
   * Called only in the main process, after the login handler is set.
   */
  @NonNull public abstract AdsConfig createAdsConfig();

  /**
   * Called before the dependency graphs exist, so an implementation cannot use injected services.
   */
  @NonNull public abstract BrandConfig createBrandConfig();

  /**
   * Called first of all, before MMKV is initialized.
   */
  @NonNull public abstract CommonConfig createCommonConfig();

  /**
   * Called only in the main process. HomeActivity casts the result to GoogleLoginHandler.
   */
  @NonNull public abstract LoginHandler createLoginHandler();

  /**
   * onCreate replaces the items list of the returned set with its own three providers.
   */
  @NonNull public abstract OfferWallProviderSet createOfferWallProviderSet();

  /**
   * Runs in both branches and depends on tracking being assigned already. Firebase is initialized
   * before the crash reporter gets the user id.
   */
  public final void initUserTracking() {
    TrackingManager tracking = this.tracking;
    FirebaseApp.initializeApp(this);
    if (tracking.accountSettings.getAccountId() > 0) {
      CrashReporter.setUserId(String.valueOf(tracking.accountSettings.getAccountId()));
    }
  }

  /**
   * Subclass hook, run right after coreComponent is built.
   */
  public abstract void initComponent();

  /**
   * Returns the wrapper graph used by BaseActivity and HomeActivity for injection.
   */
  @Override public final AppComponent getAppComponent() {
    return componentHolder;
  }

  @Override public final di.AppComponent getComponent() {
    return coreComponent;
  }
}
