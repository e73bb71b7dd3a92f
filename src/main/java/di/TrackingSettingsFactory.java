/*
 * Core-graph provider whose get builds a new TrackingSettings on each call, from the Context it
 * takes from contextProvider.
 */
package di;

import android.content.Context;

import inject.InstanceProvider;

import java.util.Objects;

import settings.TrackingSettings;

/**
 * The core graph's factory for the TrackingSettings.
 */
public final class TrackingSettingsFactory implements InstanceProvider {
  public final AppModule module;

  public final InstanceProvider<Context> contextProvider;

  public TrackingSettingsFactory(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    // A null module throws a NullPointerException here; otherwise the module is unused, and the
    // context has already been fetched by this point.
    Objects.requireNonNull(appModule);
    return new TrackingSettings(context);
  }
}
