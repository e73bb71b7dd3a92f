/*
 * Supplies the AnalyticsTracker behind AppComponent.getAnalyticsTracker. Its notifier input
 * depends on the RequestDispatcher, so a get here pulls through the notifier provider to the
 * dispatcher provider.
 */
package di;

import app.events.AnalyticsTracker;

import android.content.Context;

import api.Notifier;

import settings.TrackingSettings;

import java.util.Objects;

/**
 * Builds the AnalyticsTracker from the context, the TrackingSettings and the notifier.
 */
public final class HandlerFactory implements inject.InstanceProvider {
  public final AppModule module;

  public final inject.InstanceProvider<Context> contextProvider;

  public final inject.InstanceProvider<TrackingSettings> settingsProvider;

  public final inject.InstanceProvider<Notifier> notifierProvider;

  public HandlerFactory(AppModule module, inject.InstanceProvider<Context> contextProvider,
      inject.InstanceProvider<TrackingSettings> settingsProvider, inject.InstanceProvider<Notifier> notifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    TrackingSettings settings = settingsProvider.get();
    Notifier notifier = notifierProvider.get();
    // The module only has to be non-null; none of its fields reach the tracker. The check runs
    // after all three providers have been queried.
    Objects.requireNonNull(appModule);
    return new AnalyticsTracker(context, settings, notifier);
  }
}
