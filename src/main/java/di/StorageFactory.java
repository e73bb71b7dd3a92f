/*
 * Builds a NotificationBuilder, not storage, from the context and the notifier. AppComponentImpl
 * keeps it as a local provider that only EventFactory receives.
 */
package di;

import android.content.Context;

import api.Notifier;

import java.util.Objects;

import notifications.NotificationBuilder;

public final class StorageFactory implements inject.InstanceProvider {
  public final AppModule module;

  public final inject.InstanceProvider<Context> contextProvider;

  public final inject.InstanceProvider<Notifier> notifierProvider;

  public StorageFactory(AppModule module, inject.InstanceProvider<Context> contextProvider,
      inject.InstanceProvider<Notifier> notifierProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    Notifier notifier = notifierProvider.get();
    // The module is only null-checked, after both providers have been queried.
    Objects.requireNonNull(appModule);
    return new NotificationBuilder(context, notifier);
  }
}
