package com.google.android.gms.internal.measurement;

import android.content.Context;

import di.AppModule;

import inject.InstanceProvider;

import java.util.Objects;

import settings.TrackingSettings;

/**
 * The core graph's factory for the TrackingSettings, under an R8 holder name.
 */
public final class h5_2 implements InstanceProvider {
  public final AppModule module;

  public final InstanceProvider<Context> contextProvider;

  public h5_2(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    Objects.requireNonNull(appModule);
    return new TrackingSettings(context);
  }
}
