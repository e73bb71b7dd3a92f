/*
 * Hands out one Context, fixed at construction and taken from either an AppModule or an
 * AppContextConfig. get returns that same instance on every call.
 */
package appcontext;

import android.content.Context;

import androidx.annotation.NonNull;

import app.di.AppContextConfig;

import di.AppModule;

import inject.InstanceProvider;

/**
 * Provides the application context held by either graph's module.
 */
public final class ContextFactory implements InstanceProvider<Context> {
  public final Context context;

  public ContextFactory(@NonNull AppModule module) {
    this.context = module.context;
  }

  public ContextFactory(@NonNull AppContextConfig config) {
    this.context = config.context;
  }

  @Override
  public final Context get() {
    return context;
  }
}
