/*
 * Supplies the RequestDispatcher that AppComponentImpl returns from getDispatcher and hands to the
 * Notifier, ServerApi and TrackingManager factories. That makes it a shared input of the
 * notification, server and tracking chains.
 */
package di;

import android.content.Context;

import api.RequestDispatcher;

import settings.EndpointSettings;
import settings.TrackingSettings;

import java.util.Objects;

import okhttp3.OkHttpClient;

/**
 * Despite its name, this builds the RequestDispatcher from context, HTTP client, prefs and settings.
 */
public final class SettingsFactory implements inject.InstanceProvider {
  public final AppModule module;

  public final inject.InstanceProvider<Context> contextProvider;

  /**
   * The OkHttpClient enters the graph only through this factory.
   */
  public final inject.InstanceProvider<OkHttpClient> httpClientProvider;

  public final inject.InstanceProvider<EndpointSettings> prefsProvider;

  public final inject.InstanceProvider<TrackingSettings> settingsProvider;

  public SettingsFactory(AppModule module, inject.InstanceProvider<Context> contextProvider,
      inject.InstanceProvider<OkHttpClient> httpClientProvider, inject.InstanceProvider<EndpointSettings> prefsProvider,
      inject.InstanceProvider<TrackingSettings> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.httpClientProvider = httpClientProvider;
    this.prefsProvider = prefsProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    OkHttpClient httpClient = httpClientProvider.get();
    EndpointSettings prefs = prefsProvider.get();
    TrackingSettings settings = settingsProvider.get();
    // The module is null-checked after the four providers are queried, so a null module fails only
    // once they have all run. Nothing from the module is passed on.
    Objects.requireNonNull(appModule);
    return new RequestDispatcher(context, httpClient, prefs, settings);
  }
}
