package di;

import app.tracking.TrackingManager;

import android.content.Context;

import api.RequestDispatcher;
import network.ServerApi;

import settings.EndpointSettings;
import settings.TrackingSettings;
import settings.ProviderSettings;

/**
 * Builds the TrackingManager. Unlike the other factories here, it actually uses the module, passing on
 * its enabled flag.
 */
public final class ManagerFactory implements inject.InstanceProvider {
  public final AppModule module;

  public final inject.InstanceProvider<Context> contextProvider;

  public final inject.InstanceProvider<EndpointSettings> prefsProvider;

  public final inject.InstanceProvider<TrackingSettings> settingsProvider;

  public final inject.InstanceProvider<RequestDispatcher> dispatcherProvider;

  public final inject.InstanceProvider<ServerApi> workerProvider;

  public final inject.InstanceProvider<ProviderSettings> storageProvider;

  public ManagerFactory(AppModule module, inject.InstanceProvider<Context> contextProvider,
      inject.InstanceProvider<EndpointSettings> prefsProvider, inject.InstanceProvider<TrackingSettings> settingsProvider,
      inject.InstanceProvider<RequestDispatcher> dispatcherProvider, inject.InstanceProvider<ServerApi> workerProvider,
      inject.InstanceProvider<ProviderSettings> storageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
    this.settingsProvider = settingsProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.workerProvider = workerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    EndpointSettings prefs = prefsProvider.get();
    TrackingSettings settings = settingsProvider.get();
    RequestDispatcher dispatcher = dispatcherProvider.get();
    ServerApi runner = workerProvider.get();
    ProviderSettings storage = storageProvider.get();
    // The argument order must match the TrackingManager constructor. A null module throws here when
    // enabled is read, after all six providers have been queried.
    return new TrackingManager(context, prefs, settings, dispatcher, runner, storage, appModule.enabled);
  }
}
