/*
 * Builds the app's dependency graph once in the constructor, then hands values to screens on
 * demand. Some providers read straight from the core component and re-check for null on every get.
 * Others are factories that combine those providers and the AppContextConfig into managers, each
 * passed through dagger.internal.a_2.a. Because factories take their dependencies as provider
 * references, a factory's inputs must be assigned before that factory is constructed in
 * initialize.
 */
package app.di;

import ads.rewarded.RewardedAdManager;

import adsdk.AdSdkContext;

import android.content.Context;

import app.events.AnalyticsTracker;
import app.offerwall.OfferWallManager;
import app.settings.SettingsFragment;
import app.ui.BaseActivity;
import app.ui.HomeActivity;

import bindings.PreferenceStoreFactory;

import cache.LocalCache;

import com.gallarel.android.ui.session.SessionManager;
import com.gallarel.android.ui.settings.DebugWebEditorDialogFragment;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;
import com.gallarel.android.ui.settings.WebEditorDialogFragment;
import com.gallarel.android.ui.share.BottomShareDialogFragment;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import config.ConfigStore;

import app.login.LoginManager;


import factories.ConfigStoreFactory;

import inject.InstanceProvider;

import java.util.Objects;

import network.ServerApi;

import prefs.PreferenceStore;

import ads.interstitial.InterstitialAdManager;

import app.tracking.TrackingManager;

import settings.EndpointSettings;
import settings.ProviderSettings;
import settings.TrackingSettings;

import app.state.AppState;

import integrity.IntegrityTokenManager;

import adflow.BannerAdManager;

import appcontext.ContextFactory;

/**
 * Wires the providers and injects them into the app's screens.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Core component behind every non-factory value; the inner providers and the inject methods all
   * call its getters.
   */
  public final di.AppComponent dependencies;

  /**
   * Despite its name it yields the ProviderSettings from getStorage.
   */
  public EventsProvider eventsProvider;

  /**
   * Yields the ServerApi from getWorker.
   */
  public NetworkProvider networkProvider;

  public InstanceProvider<Context> contextProvider;

  public InstanceProvider<LocalCache> localCacheProvider;

  /**
   * Yields the AnalyticsTracker from getAnalyticsTracker and is passed wherever a factory needs
   * analytics.
   */
  public ConfigProvider configProvider;

  public InstanceProvider<OfferWallManager> offerWallManagerProvider;

  public InstanceProvider<PreferenceStore> preferenceStoreProvider;

  /**
   * Yields the TrackingManager from getManager.
   */
  public SessionProvider sessionProvider;

  public InstanceProvider<AdSdkContext> adSdkContextProvider;

  public InstanceProvider<SessionManager> provideSessionManagerProvider;

  /**
   * Yields the TrackingSettings from getSettings.
   */
  public SettingsProvider settingsProvider;

  public InstanceProvider<LoginManager> loginManagerProvider;

  public InstanceProvider<IntegrityTokenManager> tokenProvider;

  public InstanceProvider<AppState> appStateProvider;

  /**
   * Built from the context alone; shared by the ad manager factories and injected into the web
   * view and settings fragments.
   */
  public InstanceProvider<ConfigStore> configStoreProvider;

  public InstanceProvider<InterstitialAdManager> interstitialAdManagerProvider;

  public InstanceProvider<BannerAdManager> bannerAdManagerProvider;

  public InstanceProvider<RewardedAdManager> rewardedAdManagerProvider;

  /**
   * The core component is stored before initialize runs because the inject methods read it later;
   * initialize itself uses the parameter.
   */
  public AppComponentImpl(AppContextConfig builder, di.AppComponent dependenciesParam) {

    this.dependencies = dependenciesParam;
    initialize(builder, dependenciesParam);

  }

  /**
   * Order matters because each factory receives provider fields by value, so a field still null
   * when a factory is constructed is captured as null. For example, RequestFactory needs
   * localCacheProvider, which in turn needs contextProvider, so both are assigned before it.
   */
  private void initialize(final AppContextConfig builder, final di.AppComponent dependenciesParam) {
    this.eventsProvider = new EventsProvider(dependenciesParam);
    this.networkProvider = new NetworkProvider(dependenciesParam);
    // Built from the config alone; it feeds the local cache, preference store, config store,
    // LoginManager, IntegrityTokenManager and AdLoader factories.
    this.contextProvider = dagger.internal.a_2.a(new ContextFactory(builder));
    this.localCacheProvider = dagger.internal.a_2.a(new LocalCacheFactory(builder, contextProvider));
    this.configProvider = new ConfigProvider(dependenciesParam);
    // RequestFactory builds the OfferWallManager from ProviderSettings, ServerApi, LocalCache and
    // AnalyticsTracker plus the config's debuggable flag.
    this.offerWallManagerProvider = dagger.internal.a_2.a(new RequestFactory(
        builder, eventsProvider, networkProvider, localCacheProvider, configProvider));
    this.preferenceStoreProvider = dagger.internal.a_2.a(new PreferenceStoreFactory(builder, contextProvider));
    // Returns the TrackingManager; configStoreProvider supplies the ConfigStore.
    this.sessionProvider = new SessionProvider(dependenciesParam);
    // This uses the config constructor of UsagePermissionProvider, so its get returns an
    // AdSdkContext built from the debuggable flag.
    this.adSdkContextProvider = dagger.internal.a_2.a(new UsagePermissionProvider(builder));
    this.provideSessionManagerProvider = dagger.internal.a_2.a(new SessionManagerFactory(builder, sessionProvider));
    this.settingsProvider = new SettingsProvider(dependenciesParam);
    // Argument order must match SettingsFactory: ProviderSettings, ServerApi, TrackingManager,
    // TrackingSettings, AnalyticsTracker, then OfferWallManager.
    this.loginManagerProvider = dagger.internal.a_2.a(
            new SettingsFactory(
                    builder,
                    contextProvider,
                    eventsProvider,
                    networkProvider,
                    sessionProvider,
                    settingsProvider,
                    configProvider,
                    offerWallManagerProvider
            )
    );
    // ServiceFactory takes untyped arguments; this order gives it the context, TrackingSettings
    // and AnalyticsTracker providers, matching the casts in its get.
    this.tokenProvider = dagger.internal.a_2.a(new ServiceFactory(builder, contextProvider, settingsProvider, configProvider));
    // AppState depends on the LoginManager and IntegrityTokenManager providers, so it must be
    // constructed after both are assigned.
    this.appStateProvider = dagger.internal.a_2.a(new ShareFactory(
            builder,
            preferenceStoreProvider,
            sessionProvider,
            configProvider,
            adSdkContextProvider,
            provideSessionManagerProvider,
            loginManagerProvider,
            tokenProvider
    ));
    this.configStoreProvider = dagger.internal.a_2.a(new ConfigStoreFactory(builder, contextProvider));
    // The interstitial, banner and rewarded factories share the same four providers: ServerApi,
    // ConfigStore, AnalyticsTracker and AdSdkContext.
    this.interstitialAdManagerProvider = dagger.internal.a_2.a(new RewardFactory(builder, networkProvider, configStoreProvider, configProvider, adSdkContextProvider));
    this.bannerAdManagerProvider = dagger.internal.a_2.a(new TrackingFactory(builder, networkProvider, configStoreProvider, configProvider, adSdkContextProvider));
    this.rewardedAdManagerProvider = dagger.internal.a_2.a(new PlayerFactory(builder, networkProvider, configStoreProvider, configProvider, adSdkContextProvider));
    // Takes the context in addition to the four ad manager inputs.
    dagger.internal.a_2.a(new AdLoaderFactory(builder, contextProvider, networkProvider, configStoreProvider, configProvider, adSdkContextProvider));
  }

  /**
   * Mixes core component values, each fetched and checked right where it is used, with provider
   * values; getDispatcher is called only to verify that it is non-null.
   */
  @Override
  public final void injectWheelWebView(WheelWebViewFragment fragment) {
    // Core component values are null-checked on every injection. A null throws NullPointerException
    // and leaves the fragment partly injected.
    EndpointSettings endpointSettings = dependencies.getPrefs();
    Objects.requireNonNull(endpointSettings, "Cannot return null from a non-@Nullable component method");
    fragment.endpointSettings = endpointSettings;
    ProviderSettings providerSettings = dependencies.getStorage();
    Objects.requireNonNull(providerSettings, "Cannot return null from a non-@Nullable component method");
    fragment.userAccount = providerSettings;
    Objects.requireNonNull(dependencies.getDispatcher(), "Cannot return null from a non-@Nullable component method");
    ServerApi serverApi = dependencies.getWorker();
    Objects.requireNonNull(serverApi, "Cannot return null from a non-@Nullable component method");
    fragment.serverApi = serverApi;
    // Provider values are assigned here without a null check.
    fragment.configStore = configStoreProvider.get();
    TrackingManager trackingManager = dependencies.getManager();
    Objects.requireNonNull(trackingManager, "Cannot return null from a non-@Nullable component method");
    fragment.tracking = trackingManager;
    TrackingSettings trackingSettings = dependencies.getSettings();
    Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
    fragment.trackingSettings = trackingSettings;
    fragment.featureFlags = preferenceStoreProvider.get();
    AnalyticsTracker analyticsTracker = dependencies.getAnalyticsTracker();
    Objects.requireNonNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
    fragment.analytics = analyticsTracker;
    // From here on, values come from providers built in initialize, not from the core component.
    fragment.interstitialAdManager = interstitialAdManagerProvider.get();
    fragment.bannerAdManager = bannerAdManagerProvider.get();
    fragment.offerWallManager = offerWallManagerProvider.get();
    fragment.localCache = localCacheProvider.get();
    fragment.rewardedVideoManager = rewardedAdManagerProvider.get();
    fragment.userSession = loginManagerProvider.get();
    fragment.integrityTokenManager = tokenProvider.get();
  }


  /**
   * Checks getManager and getAnalyticsTracker for null without assigning them, so a missing
   * tracking manager or tracker still aborts injection even though the activity never receives
   * them.
   */
  @Override
  public final void injectHomeActivity(HomeActivity activity) {
    // The offer wall manager is set before any core component lookup that could throw.
    activity.offerWallManager = offerWallManagerProvider.get();
    EndpointSettings endpointSettings = dependencies.getPrefs();
    Objects.requireNonNull(endpointSettings, "Cannot return null from a non-@Nullable component method");
    activity.endpointSettings = endpointSettings;
    ProviderSettings providerSettings = dependencies.getStorage();
    Objects.requireNonNull(providerSettings, "Cannot return null from a non-@Nullable component method");
    activity.accountSettings = providerSettings;
    ServerApi serverApi = dependencies.getWorker();
    Objects.requireNonNull(serverApi, "Cannot return null from a non-@Nullable component method");
    activity.serverApi = serverApi;
    activity.preferenceStore = preferenceStoreProvider.get();
    Objects.requireNonNull(dependencies.getManager(), "Cannot return null from a non-@Nullable component method");
    TrackingSettings trackingSettings = dependencies.getSettings();
    Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
    activity.storage = trackingSettings;
    Objects.requireNonNull(dependencies.getAnalyticsTracker(), "Cannot return null from a non-@Nullable component method");
    // The ad SDK context comes from the provider built from the config, not from the core
    // component.
    activity.sdkContext = adSdkContextProvider.get();
    activity.loginManager = loginManagerProvider.get();
  }

  /**
   * Needs only the endpoint settings; a null from getPrefs throws before the field is set, leaving
   * it unassigned.
   */
  @Override
  public final void injectWebEditor(WebEditorDialogFragment fragment) {
    EndpointSettings endpointSettings = dependencies.getPrefs();
    Objects.requireNonNull(endpointSettings, "Cannot return null from a non-@Nullable component method");
    fragment.endpointSettings = endpointSettings;
  }

  /**
   * The only value here comes from a provider, so no core component getter is called and no null
   * check runs.
   */
  @Override
  public final void injectDebugWebEditor(DebugWebEditorDialogFragment fragment) {
    fragment.preferenceStore = preferenceStoreProvider.get();
  }

  /**
   * Same as injectWebEditor, for the server editor dialog.
   */
  @Override
  public final void injectServerEditor(ServerEditorDialogFragment fragment) {
    EndpointSettings endpointSettings = dependencies.getPrefs();
    Objects.requireNonNull(endpointSettings, "Cannot return null from a non-@Nullable component method");
    fragment.endpointSettings = endpointSettings;
  }

  /**
   * Receives only the offer wall manager, which RequestFactory builds through its provider.
   */
  @Override
  public final void injectBaseActivity(BaseActivity activity) {
    activity.offerWallManager = offerWallManagerProvider.get();
  }

  /**
   * getStorage is only checked for null, the endpoint settings go into serverConfig, and the
   * TrackingSettings go into the field named adminChecker.
   */
  @Override
  public final void injectSettingsFragment(SettingsFragment fragment) {
    EndpointSettings endpointSettings = dependencies.getPrefs();
    Objects.requireNonNull(endpointSettings, "Cannot return null from a non-@Nullable component method");
    fragment.serverConfig = endpointSettings;
    Objects.requireNonNull(dependencies.getStorage(), "Cannot return null from a non-@Nullable component method");
    ServerApi serverApi = dependencies.getWorker();
    Objects.requireNonNull(serverApi, "Cannot return null from a non-@Nullable component method");
    fragment.serverApi = serverApi;
    TrackingSettings trackingSettings = dependencies.getSettings();
    Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
    fragment.adminChecker = trackingSettings;
    fragment.preferenceStore = preferenceStoreProvider.get();
    fragment.configStore = configStoreProvider.get();
    fragment.localCache = localCacheProvider.get();
    fragment.loginManager = loginManagerProvider.get();
  }


  /**
   * Needs only the TrackingSettings from getSettings.
   */
  @Override
  public final void injectBottomShare(BottomShareDialogFragment fragment) {
    TrackingSettings trackingSettings = dependencies.getSettings();
    Objects.requireNonNull(trackingSettings, "Cannot return null from a non-@Nullable component method");
    fragment.trackingSettings = trackingSettings;
  }

  /**
   * Exposes one core component getter as a provider. The lookup and null check run on every get().
   */
  public static final class NetworkProvider implements InstanceProvider {
    public final di.AppComponent component;

    public NetworkProvider(di.AppComponent component) {
      this.component = component;
    }

    /**
     * A null from getWorker throws NullPointerException with the component-method message instead
     * of reaching a factory.
     */
    @Override
    public final Object get() {
      ServerApi worker = component.getWorker();
      Objects.requireNonNull(worker, "Cannot return null from a non-@Nullable component method");
      return worker;
    }
  }

  /**
   * Provides the TrackingSettings consumed by ServiceFactory and SettingsFactory; the inject
   * methods read the same value from the core component directly.
   */
  public static final class SettingsProvider implements InstanceProvider {
    public final di.AppComponent component;

    public SettingsProvider(di.AppComponent component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      TrackingSettings tracker = component.getSettings();
      Objects.requireNonNull(tracker, "Cannot return null from a non-@Nullable component method");
      return tracker;
    }
  }

  /**
   * Provides the TrackingManager to SessionManagerFactory, SettingsFactory and ShareFactory.
   */
  public static final class SessionProvider implements InstanceProvider {
    public final di.AppComponent component;

    public SessionProvider(di.AppComponent component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      TrackingManager manager = component.getManager();
      Objects.requireNonNull(manager, "Cannot return null from a non-@Nullable component method");
      return manager;
    }
  }

  /**
   * Returns the AnalyticsTracker from getAnalyticsTracker().
   */
  public static final class ConfigProvider implements InstanceProvider {
    public final di.AppComponent component;

    public ConfigProvider(di.AppComponent component) {
      this.component = component;
    }

    /**
     * Consumed as the analytics input by RequestFactory, SettingsFactory, ServiceFactory,
     * ShareFactory and the ad factories.
     */
    @Override
    public final Object get() {
      AnalyticsTracker handler = component.getAnalyticsTracker();
      Objects.requireNonNull(handler, "Cannot return null from a non-@Nullable component method");
      return handler;
    }
  }

  /**
   * Provides the ProviderSettings from getStorage to RequestFactory and SettingsFactory.
   */
  public static final class EventsProvider implements InstanceProvider {
    public final di.AppComponent component;

    public EventsProvider(di.AppComponent component) {
      this.component = component;
    }

    @Override
    public final Object get() {
      ProviderSettings storage = component.getStorage();
      Objects.requireNonNull(storage, "Cannot return null from a non-@Nullable component method");
      return storage;
    }
  }
}
