package com.google.android.gms.measurement.internal;

import api.Notifier;
import api.RequestDispatcher;

import di.AppModule;

import inject.InstanceProvider;

import java.util.Objects;

/**
 * The core graph's factory for the Notifier, under an R8 holder name.
 */
public final class s7_2 implements InstanceProvider {
  public final AppModule module;

  public final InstanceProvider<RequestDispatcher> dispatcherProvider;

  public s7_2(AppModule module, InstanceProvider<RequestDispatcher> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    RequestDispatcher dispatcher = dispatcherProvider.get();
    Objects.requireNonNull(appModule);
    return new Notifier(dispatcher);
  }
}
