package di;

import android.app.Application;

import app.config.AppConfig;

import com.gallarel.android.models.$AutoValue_CommonConfig;
import com.tencent.mmkv.MMKV;

/** Starts as BaseApplication does: MMKV, the CommonConfig, then the core graph. */
public class TestApp extends Application implements ComponentProvider {
  public AppComponentImpl component;

  @Override public void onCreate() {
    super.onCreate();
    MMKV.initialize(this);
    $AutoValue_CommonConfig.Builder b = new $AutoValue_CommonConfig.Builder();
    b.appName = "TileGo";
    b.packageName = "ml.game.tilego";
    b.googleSignInServerClientId = "client";
    b.baseVersion = 42;
    b.apiUrl = "https://api.test";
    b.apiStagingUrl = "https://api-staging.test";
    b.adConfigUrl = "https://ad.test";
    b.adConfigStagingUrl = "https://ad-staging.test";
    b.pushUrl = "https://push.test";
    b.pushStagingUrl = "https://push-staging.test";
    b.webUrl = "https://web.test";
    b.webStagingUrl = "https://web-staging.test";
    b.primaryColor = 1;
    b.secondaryColor = 2;
    b.appIcon = 3;
    b.notificationGroupId = "group";
    b.notificationChannelId = "channel";
    AppConfig.getInstance().commonConfig = b.build();
    component = new AppComponentImpl(new AppModule(this, false));
  }

  @Override public AppComponent getComponent() {
    return component;
  }
}
