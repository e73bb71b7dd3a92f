package di;

import android.content.Context;

import api.RequestDispatcher;

import data.Prefs;
import data.Settings;

import java.util.Objects;

import okhttp3.s_2;

/**
 * Despite its name, this builds the RequestDispatcher from context, session, prefs and settings.
 */
public final class SettingsFactory implements yc.a_2 {
  public final AppModule module;

  public final yc.a_2<Context> contextProvider;

  public final yc.a_2<s_2> sessionProvider;

  public final yc.a_2<Prefs> prefsProvider;

  public final yc.a_2<Settings> settingsProvider;

  public SettingsFactory(AppModule module, yc.a_2<Context> contextProvider,
      yc.a_2<s_2> sessionProvider, yc.a_2<Prefs> prefsProvider,
      yc.a_2<Settings> settingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
    this.prefsProvider = prefsProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public final Object get() {
    AppModule appModule = module;
    Context context = contextProvider.get();
    s_2 session = sessionProvider.get();
    Prefs prefs = prefsProvider.get();
    Settings settings = settingsProvider.get();
    // The module is otherwise unused. This null check runs only after all four providers have been
    // queried.
    Objects.requireNonNull(appModule);
    return new RequestDispatcher(context, session, prefs, settings);
  }
}
