package com.google.firebase.crashlytics.internal.common;

import android.content.Context;

import di.AppModule;

import inject.InstanceProvider;

import java.util.Objects;

import settings.ProviderSettings;

/**
 * The core graph's factory for the ProviderSettings, under an R8 holder name.
 */
public final class l0_2 implements InstanceProvider {
  public final AppModule module;

  public final InstanceProvider<Context> contextProvider;

  public l0_2(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    Objects.requireNonNull(appModule);
    return new ProviderSettings(context);
  }
}
