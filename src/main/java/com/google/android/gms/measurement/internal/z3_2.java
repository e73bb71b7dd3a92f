package com.google.android.gms.measurement.internal;

import di.AppModule;

import inject.InstanceProvider;

import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * The core graph's factory for the executor that runs the ServerApi's tasks, under an R8 holder
 * name.
 */
public final class z3_2 implements InstanceProvider {
  public final AppModule module;

  public z3_2(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    Objects.requireNonNull(module);
    return Executors.newCachedThreadPool();
  }
}
