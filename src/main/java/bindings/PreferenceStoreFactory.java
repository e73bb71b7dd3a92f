/*
 * Supplies a new PreferenceStore on each get, built on the Context the wrapped provider returns.
 */
package bindings;

import android.content.Context;

import app.di.AppContextConfig;

import inject.InstanceProvider;

import java.util.Objects;

import prefs.PreferenceStore;

/**
 * Builds the PreferenceStore from the application context.
 */
public final class PreferenceStoreFactory implements InstanceProvider {
  public final AppContextConfig module;

  public final InstanceProvider<Context> contextProvider;

  public PreferenceStoreFactory(AppContextConfig module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppContextConfig config = module;
    Context context = contextProvider.get();
    // The module is only null-checked, not used; the provider has already run when a null module
    // makes this throw NullPointerException.
    Objects.requireNonNull(config);
    return new PreferenceStore(context);
  }
}
