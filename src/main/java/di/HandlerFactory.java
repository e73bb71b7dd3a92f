package di;

import app.events.AnalyticsTracker;

import android.content.Context;

import api.Notifier;

import settings.TrackingSettings;

import java.util.Objects;

/**
 * Builds the AnalyticsTracker. Despite its name, repositoryProvider supplies the TrackingSettings
 * instance.
 */
public final class HandlerFactory implements inject.InstanceProvider {
  public final AppModule module;

  public final inject.InstanceProvider<Context> contextProvider;

  public final inject.InstanceProvider<TrackingSettings> repositoryProvider;

  public final inject.InstanceProvider<Notifier> notifierProvider;

  public HandlerFactory(AppModule module, inject.InstanceProvider<Context> contextProvider,
      inject.InstanceProvider<TrackingSettings> repositoryProvider, inject.InstanceProvider<Notifier> notifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    TrackingSettings repository = repositoryProvider.get();
    Notifier notifier = notifierProvider.get();
    // The module null check happens only after context, settings and notifier have been fetched.
    Objects.requireNonNull(appModule);
    return new AnalyticsTracker(context, repository, notifier);
  }
}
