package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.config.AppConfig;

import com.gallarel.android.models.CommonConfig;

/**
 * Which servers the app talks to: "production" (the default), "staging" or "custom", the admin's
 * own server and web URLs, chosen apart for the server (API, ad config, push) and for the web
 * pages. The production and staging URLs come from the CommonConfig.
 */
public final class EndpointSettings {

    public static final String PRODUCTION = "production";
    public static final String STAGING = "staging";
    public static final String CUSTOM = "custom";

    private final SharedPreferences prefs;

    /** Base URL of the web pages in the selected environment. */
    @Nullable
    public String webBaseUrl;

    public EndpointSettings(@NonNull Context context) {
        this.prefs = context.getSharedPreferences("endpoint_settings", Context.MODE_PRIVATE);
        updateWebBaseUrl();
    }

    public boolean isStaging() {
        return STAGING.equals(prefs.getString("environment", PRODUCTION));
    }

    /** Chooses the server's environment. */
    public void select(@NonNull String environment) {
        prefs.edit().putString("environment", environment).apply();
    }

    /** Chooses the web pages' environment. */
    public void selectWeb(@NonNull String environment) {
        prefs.edit().putString("web_environment", environment).apply();
        updateWebBaseUrl();
    }

    @Nullable
    public String getApiUrl() {
        return pick("environment", config().getApiUrl(), config().getApiStagingUrl(), getCustomServerUrl());
    }

    @Nullable
    public String getAdConfigUrl() {
        return pick("environment", config().getAdConfigUrl(), config().getAdConfigStagingUrl(), getCustomServerUrl());
    }

    @Nullable
    public String getPushUrl() {
        return pick("environment", config().getPushUrl(), config().getPushStagingUrl(), getCustomServerUrl());
    }

    @Nullable
    public String getCustomServerUrl() {
        return prefs.getString("custom_server_url", null);
    }

    public void setCustomServerUrl(@Nullable String url) {
        prefs.edit().putString("custom_server_url", url).apply();
    }

    @Nullable
    public String getCustomWebUrl() {
        return prefs.getString("custom_web_url", null);
    }

    public void setCustomWebUrl(@Nullable String url) {
        prefs.edit().putString("custom_web_url", url).apply();
        updateWebBaseUrl();
    }

    private void updateWebBaseUrl() {
        webBaseUrl = pick("web_environment", config().getWebUrl(), config().getWebStagingUrl(), getCustomWebUrl());
    }

    private String pick(String key, String production, String staging, String custom) {
        String environment = prefs.getString(key, PRODUCTION);
        if (STAGING.equals(environment)) {
            return staging;
        }
        return CUSTOM.equals(environment) ? custom : production;
    }

    private static CommonConfig config() {
        return AppConfig.getInstance().commonConfig;
    }
}
