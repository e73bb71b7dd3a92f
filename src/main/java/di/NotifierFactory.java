/*
 * Core-graph provider whose get builds a new Notifier on each call, around the RequestDispatcher
 * it takes from dispatcherProvider.
 */
package di;

import api.Notifier;
import api.RequestDispatcher;

import inject.InstanceProvider;

import java.util.Objects;

/**
 * The core graph's factory for the Notifier.
 */
public final class NotifierFactory implements InstanceProvider {
  public final AppModule module;

  public final InstanceProvider<RequestDispatcher> dispatcherProvider;

  public NotifierFactory(AppModule module, InstanceProvider<RequestDispatcher> dispatcherProvider) {
    this.module = module;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    RequestDispatcher dispatcher = dispatcherProvider.get();
    // The module is only null-checked, never used; a null module throws here after the dispatcher
    // has already been obtained.
    Objects.requireNonNull(appModule);
    return new Notifier(dispatcher);
  }
}
