package di;

import ads.AdsManager;

import android.content.Context;

import api.RequestDispatcher;
import api.RequestWorker;

import data.Prefs;
import data.Settings;
import data.Storage;

/**
 * Builds the AdsManager. Unlike the other factories here, it actually uses the module, passing on
 * its enabled flag.
 */
public final class ManagerFactory implements yc.a_2 {
  public final AppModule module;

  public final yc.a_2<Context> contextProvider;

  public final yc.a_2<Prefs> prefsProvider;

  public final yc.a_2<Settings> settingsProvider;

  public final yc.a_2<RequestDispatcher> dispatcherProvider;

  public final yc.a_2<RequestWorker> workerProvider;

  public final yc.a_2<Storage> storageProvider;

  public ManagerFactory(AppModule module, yc.a_2<Context> contextProvider,
      yc.a_2<Prefs> prefsProvider, yc.a_2<Settings> settingsProvider,
      yc.a_2<RequestDispatcher> dispatcherProvider, yc.a_2<RequestWorker> workerProvider,
      yc.a_2<Storage> storageProvider) {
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
    Prefs prefs = prefsProvider.get();
    Settings settings = settingsProvider.get();
    RequestDispatcher dispatcher = dispatcherProvider.get();
    RequestWorker runner = workerProvider.get();
    Storage storage = storageProvider.get();
    // The argument order must match the AdsManager constructor. A null module throws here when
    // enabled is read, after all six providers have been queried.
    return new AdsManager(context, prefs, settings, dispatcher, runner, storage, appModule.enabled);
  }
}
