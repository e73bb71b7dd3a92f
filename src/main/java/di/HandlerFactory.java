package di;

import app.events.AnalyticsTracker;

import android.content.Context;

import api.Notifier;

import data.Settings;

import java.util.Objects;

/**
 * Builds the AnalyticsTracker. Despite its name, repositoryProvider supplies the Settings
 * instance.
 */
public final class HandlerFactory implements yc.a_2 {
  public final AppModule module;

  public final yc.a_2<Context> contextProvider;

  public final yc.a_2<Settings> repositoryProvider;

  public final yc.a_2<Notifier> notifierProvider;

  public HandlerFactory(AppModule module, yc.a_2<Context> contextProvider,
      yc.a_2<Settings> repositoryProvider, yc.a_2<Notifier> notifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    Settings repository = repositoryProvider.get();
    Notifier notifier = notifierProvider.get();
    // The module null check happens only after context, settings and notifier have been fetched.
    Objects.requireNonNull(appModule);
    return new AnalyticsTracker(context, repository, notifier);
  }
}
