/*
 * Declares the app's fixed settings as abstract getters, so a generated implementation supplies
 * the values and callers depend only on this type. Strings are non-null except the Adjust token;
 * colours, icon and base version are plain ints.
 */
package com.gallarel.android.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The app's fixed settings: names, server URLs, colours, icon and notification ids. Built with
 * $AutoValue_CommonConfig.Builder.
 */
public abstract class CommonConfig {

    @NonNull
    public abstract String getAppName();

    @NonNull
    public abstract String getPackageName();

    @NonNull
    public abstract String getGoogleSignInServerClientId();

    public abstract int getBaseVersion();

    /**
     * Each service URL comes as a production and a staging pair; this type exposes both and does
     * not choose between them.
     */
    @NonNull
    public abstract String getApiUrl();

    @NonNull
    public abstract String getApiStagingUrl();

    @NonNull
    public abstract String getAdConfigUrl();

    @NonNull
    public abstract String getAdConfigStagingUrl();

    @NonNull
    public abstract String getPushUrl();

    @NonNull
    public abstract String getPushStagingUrl();

    @NonNull
    public abstract String getWebUrl();

    @NonNull
    public abstract String getWebStagingUrl();

    public abstract int getPrimaryColor();

    public abstract int getSecondaryColor();

    public abstract int getAppIcon();

    @NonNull
    public abstract String getNotificationGroupId();

    @NonNull
    public abstract String getNotificationChannelId();

    /**
     * The only nullable value here, so check it before use.
     */
    @Nullable
    public abstract String getAdjustAppToken();
}
