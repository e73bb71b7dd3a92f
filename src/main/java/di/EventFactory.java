/*
 * Builds the NotificationHandler from the context, the ProviderSettings and a NotificationBuilder.
 * AppComponentImpl feeds it StorageFactory's output as the builder and injects the result into
 * both FCM notification classes.
 */
package di;

import android.content.Context;

import settings.ProviderSettings;

import java.util.Objects;

import notifications.NotificationBuilder;
import notifications.NotificationHandler;

public final class EventFactory implements inject.InstanceProvider {
  public final AppModule module;

  public final inject.InstanceProvider<Context> contextProvider;

  public final inject.InstanceProvider<ProviderSettings> storageProvider;

  public final inject.InstanceProvider<NotificationBuilder> builderProvider;

  public EventFactory(AppModule module, inject.InstanceProvider<Context> contextProvider,
      inject.InstanceProvider<ProviderSettings> storageProvider, inject.InstanceProvider<NotificationBuilder> builderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    ProviderSettings storage = storageProvider.get();
    NotificationBuilder builder = builderProvider.get();
    // The module is only null-checked. Because this check runs after the three provider calls,
    // their exceptions surface before a null module's.
    Objects.requireNonNull(appModule);
    return new NotificationHandler(context, storage, builder);
  }
}
