package di;

import android.content.Context;

import data.Storage;

import java.util.Objects;

import notifications.NotificationBuilder;
import notifications.NotificationHandler;

/**
 * Builds the NotificationHandler from context, storage and the NotificationBuilder.
 */
public final class EventFactory implements yc.a_2 {
  public final AppModule module;

  public final yc.a_2<Context> contextProvider;

  public final yc.a_2<Storage> storageProvider;

  public final yc.a_2<NotificationBuilder> builderProvider;

  public EventFactory(AppModule module, yc.a_2<Context> contextProvider,
      yc.a_2<Storage> storageProvider, yc.a_2<NotificationBuilder> builderProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    Storage storage = storageProvider.get();
    NotificationBuilder builder = builderProvider.get();
    // The module null check comes after the providers are queried, so their get() calls happen
    // even when it fails.
    Objects.requireNonNull(appModule);
    return new NotificationHandler(context, storage, builder);
  }
}
