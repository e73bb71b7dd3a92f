/*
 * Provider whose get builds a new ConfigStore on each call, from the Context it takes from
 * contextProvider.
 */
package factories;

import android.content.Context;

import app.di.AppContextConfig;

import config.ConfigStore;

import inject.InstanceProvider;

import java.util.Objects;

/**
 * Builds the ad ConfigStore from the application context.
 */
public final class ConfigStoreFactory implements InstanceProvider {
  public final AppContextConfig module;

  public final InstanceProvider<Context> contextProvider;

  public ConfigStoreFactory(AppContextConfig module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppContextConfig config = module;
    Context context = contextProvider.get();
    // The AppContextConfig is only null-checked and is never passed on; the context is fetched
    // before the check.
    Objects.requireNonNull(config);
    return new ConfigStore(context);
  }
}
