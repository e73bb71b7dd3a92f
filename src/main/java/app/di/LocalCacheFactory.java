/*
 * Builds a new LocalCache on each get call, from the context the provider supplies. The module is
 * only checked for null and is not otherwise used.
 */
package app.di;

import android.content.Context;

import cache.LocalCache;

import inject.InstanceProvider;

import java.util.Objects;

/**
 * The screen graph's factory for the LocalCache.
 */
public final class LocalCacheFactory implements InstanceProvider {
  public final AppContextConfig module;

  public final InstanceProvider<Context> contextProvider;

  public LocalCacheFactory(AppContextConfig module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppContextConfig config = module;
    Context context = contextProvider.get();
    // A null module throws NullPointerException, and only after the context provider has already
    // been called.
    Objects.requireNonNull(config);
    return new LocalCache(context);
  }
}
