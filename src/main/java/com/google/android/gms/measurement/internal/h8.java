package com.google.android.gms.measurement.internal;

import android.content.Context;

import di.AppModule;

import inject.InstanceProvider;

import java.util.Objects;

import settings.EndpointSettings;

/**
 * The core graph's factory for the EndpointSettings, under an R8 holder name.
 */
public final class h8 implements InstanceProvider {
  public final AppModule module;

  public final InstanceProvider<Context> contextProvider;

  public h8(AppModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    Objects.requireNonNull(appModule);
    return new EndpointSettings(context);
  }
}
