package com.gallarel.android.ui.web;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di.AppContextConfig;
import app.di.ComponentProvider;
import app.state.BrandConfigHolder;

import branding.BrandConfigImpl;

import di.TestApp;

/** The test app with the screens' injector and the brand (bridge scheme "tilego"). */
public class WebTestApp extends TestApp implements ComponentProvider {
  public AppComponentImpl screens;

  @Override public void onCreate() {
    super.onCreate();
    BrandConfigHolder.getInstance().brandConfig = new BrandConfigImpl(0, 0, "https://web.test/terms",
        "https://web.test/privacy", "tilego", android.R.drawable.star_on, "TileGo", "tilego", "Spin");
    screens = new AppComponentImpl(new AppContextConfig(this, false), component);
  }

  @Override public AppComponent getAppComponent() {
    return screens;
  }
}
