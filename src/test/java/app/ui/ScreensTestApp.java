package app.ui;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.AppContextConfig;
import app.di.ComponentProvider;

import di.TestApp;

/** The core graph of TestApp plus the screens' injector, as the application hands them out. */
public class ScreensTestApp extends TestApp implements ComponentProvider {
  private AppComponent appComponent;

  @Override public AppComponent getAppComponent() {
    if (appComponent == null) {
      appComponent = new AppComponentImpl(new AppContextConfig(this, false), component);
    }
    return appComponent;
  }
}
