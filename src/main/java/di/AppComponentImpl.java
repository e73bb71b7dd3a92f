/*
 * Builds the dependency graph once, in the constructor, from an AppModule. Each object has a
 * factory wrapped as an InstanceProvider, and each factory receives the providers of its inputs
 * rather than the objects, so nothing is built until a get call. The getters and the two inject
 * methods just call get on the matching provider. Construction order matters because each factory
 * stores the provider fields as they are at that moment.
 */
package di;

import app.tracking.TrackingManager;

import app.events.AnalyticsTracker;

import android.content.Context;

import api.Notifier;
import api.RequestDispatcher;
import network.ServerApi;

import appcontext.ContextFactory;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;
import com.gallarel.android.notification.FCMNotificationService;

import settings.EndpointSettings;
import settings.TrackingSettings;
import settings.ProviderSettings;

import network.HttpClientFactory;

import notifications.NotificationHandler;

import okhttp3.OkHttpClient;

public final class AppComponentImpl implements AppComponent {
  public inject.InstanceProvider<Context> contextProvider;

  public inject.InstanceProvider<ProviderSettings> storageProvider;

  public inject.InstanceProvider<OkHttpClient> httpClientProvider;

  public inject.InstanceProvider<EndpointSettings> prefsProvider;

  public inject.InstanceProvider<TrackingSettings> settingsProvider;

  public inject.InstanceProvider<RequestDispatcher> dispatcherProvider;

  public inject.InstanceProvider<Notifier> notifierProvider;

  public inject.InstanceProvider<NotificationHandler> notificationHandlerProvider;

  public inject.InstanceProvider<ServerApi> workerProvider;

  public inject.InstanceProvider<TrackingManager> managerProvider;

  public inject.InstanceProvider<AnalyticsTracker> analyticsTrackerProvider;

  public AppComponentImpl(AppModule appModuleParam) {
    // Context comes first because most later factories take contextProvider.
    this.contextProvider = dagger.internal.a_2.a(new ContextFactory(appModuleParam));
    this.storageProvider = dagger.internal.a_2.a(new ProviderSettingsFactory(appModuleParam, contextProvider));
    this.httpClientProvider = dagger.internal.a_2.a(new HttpClientFactory(appModuleParam));
    this.prefsProvider = dagger.internal.a_2.a(new EndpointSettingsFactory(appModuleParam, contextProvider));
    this.settingsProvider = dagger.internal.a_2.a(new TrackingSettingsFactory(appModuleParam, contextProvider));
    // Takes the context, HTTP client, prefs and settings providers, so it must follow their
    // assignments.
    this.dispatcherProvider = dagger.internal.a_2.a(new SettingsFactory(appModuleParam, contextProvider, httpClientProvider, prefsProvider, settingsProvider));
    // The notifier depends on the dispatcher and is in turn fed to StorageFactory and
    // HandlerFactory, so it sits between them.
    this.notifierProvider = dagger.internal.a_2.a(new NotifierFactory(appModuleParam, dispatcherProvider));
    // This local yields the NotificationBuilder that EventFactory needs. It is not kept as a field
    // because only the handler uses it.
    inject.InstanceProvider builderProvider = dagger.internal.a_2.a(new StorageFactory(appModuleParam, contextProvider, notifierProvider));
    this.notificationHandlerProvider = dagger.internal.a_2.a(new EventFactory(appModuleParam, contextProvider, storageProvider, builderProvider));
    // The executor is used only by the ServerApi, so it also stays local.
    inject.InstanceProvider executorProvider = dagger.internal.a_2.a(new ExecutorFactory(appModuleParam));
    this.workerProvider = dagger.internal.a_2.a(new WorkerFactory(appModuleParam, executorProvider, dispatcherProvider));
    // TrackingManager follows all of its inputs because it needs the worker, which itself needs
    // the dispatcher.
    this.managerProvider = dagger.internal.a_2.a(new ManagerFactory(appModuleParam, contextProvider, prefsProvider, settingsProvider, dispatcherProvider, workerProvider, storageProvider));
    this.analyticsTrackerProvider = dagger.internal.a_2.a(new HandlerFactory(appModuleParam, contextProvider, settingsProvider, notifierProvider));
  }

  /**
   * Fills the service's four fields with values from provider get calls made at injection time, so
   * the service must be injected before it reads them.
   */
  @Override
  public void injectService(final FCMNotificationService service) {
    service.settings = settingsProvider.get();
    service.worker = workerProvider.get();
    service.storage = storageProvider.get();
    service.notificationHandler = notificationHandlerProvider.get();
  }

  /**
   * The receiver gets its handler from the same provider as the service.
   */
  @Override
  public void injectReceiver(final FCMNotificationOpenedReceiver receiver) {
    receiver.notificationHandler = notificationHandlerProvider.get();
  }

  @Override
  public EndpointSettings getPrefs() {
    return prefsProvider.get();
  }

  @Override
  public RequestDispatcher getDispatcher() {
    return dispatcherProvider.get();
  }

  @Override
  public TrackingManager getManager() {
    return managerProvider.get();
  }

  @Override
  public ServerApi getWorker() {
    return workerProvider.get();
  }

  @Override
  public AnalyticsTracker getAnalyticsTracker() {
    return analyticsTrackerProvider.get();
  }

  @Override
  public TrackingSettings getSettings() {
    return settingsProvider.get();
  }

  @Override
  public ProviderSettings getStorage() {
    return storageProvider.get();
  }
}
