/*
 * Core-graph provider whose get builds a new EndpointSettings on each call, from the Context it
 * takes from contextProvider.
 */
package di;

import android.content.Context;

import inject.InstanceProvider;

import java.util.Objects;

import settings.EndpointSettings;

/**
 * The core graph's factory for the EndpointSettings.
 */
public final class EndpointSettingsFactory implements InstanceProvider {
  public final AppModule module;

  public final InstanceProvider<Context> contextProvider;

  public EndpointSettingsFactory(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    // The module is only null-checked, never used, and the check runs after the context has
    // already been fetched.
    Objects.requireNonNull(appModule);
    return new EndpointSettings(context);
  }
}
