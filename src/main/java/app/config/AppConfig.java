package app.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.models.CommonConfig;

/**
 * The app-wide configuration. The application sets commonConfig first thing in onCreate.
 */
public final class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public CommonConfig commonConfig;
    /**
     * Not part of the CommonConfig; the application sets it from a string resource as it builds
     * that config. While it is null, AppsFlyer is not started.
     */
    @Nullable
    public String appsFlyerDevKey;

    @NonNull
    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The package name, e.g. "ml.game.tilego". */
    public String getAppId() {
        return commonConfig.getPackageName();
    }

    /** The main process is named after the package. */
    public String getProcessName() {
        return commonConfig.getPackageName();
    }

    /** Prefix of the app's request header names, e.g. "TileGo" gives "TileGo-Device-ID". */
    public String getHeaderPrefix() {
        return commonConfig.getAppName();
    }

    @Nullable
    public String getAdjustAppToken() {
        return commonConfig.getAdjustAppToken();
    }

    @Nullable
    public String getAppsFlyerDevKey() {
        return appsFlyerDevKey;
    }
}
