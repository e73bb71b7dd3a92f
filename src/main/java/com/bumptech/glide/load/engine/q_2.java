package com.bumptech.glide.load.engine;

import android.content.Context;

import app.di.AppContextConfig;

import cache.LocalCache;

import inject.InstanceProvider;

import java.util.Objects;

/**
 * The screen graph's factory for the LocalCache, under an R8 holder name.
 */
public final class q_2 implements InstanceProvider {
  public final AppContextConfig module;

  public final InstanceProvider<Context> contextProvider;

  public q_2(AppContextConfig module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppContextConfig config = module;
    Context context = contextProvider.get();
    Objects.requireNonNull(config);
    return new LocalCache(context);
  }
}
