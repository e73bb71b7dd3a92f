/*
 * Immutable value holder for the app-wide config. The Builder collects each property in a public
 * mutable field, and build checks that every required one is set. Only then does build call the
 * private constructor, which copies the values into final fields that the getters return
 * unchanged. The Builder uses boxed Integer for numeric properties, so an unset value is null
 * rather than 0 and can be told apart. Because the constructor is private, Builder.build is the
 * only way to get an instance.
 */
package com.gallarel.android.models;

import androidx.annotation.Nullable;

/**
 * The CommonConfig made by its Builder, in the shape AutoValue generates.
 */
public final class $AutoValue_CommonConfig extends CommonConfig {

    private final String appName;
    private final String packageName;
    private final String googleSignInServerClientId;
    /**
     * Primitive here; the Builder's Integer is unboxed on construction, after build has already
     * rejected a null baseVersion.
     */
    private final int baseVersion;
    private final String apiUrl;
    private final String apiStagingUrl;
    private final String adConfigUrl;
    private final String adConfigStagingUrl;
    private final String pushUrl;
    private final String pushStagingUrl;
    private final String webUrl;
    private final String webStagingUrl;
    private final int primaryColor;
    private final int secondaryColor;
    private final int appIcon;
    private final String notificationGroupId;
    private final String notificationChannelId;
    private final String adjustAppToken;

    /**
     * Arguments are positional and many adjacent ones are Strings, so a swap in the call at the
     * end of build compiles silently; keep the two in the same order.
     */
    private $AutoValue_CommonConfig(
            String appName,
            String packageName,
            String googleSignInServerClientId,
            int baseVersion,
            String apiUrl,
            String apiStagingUrl,
            String adConfigUrl,
            String adConfigStagingUrl,
            String pushUrl,
            String pushStagingUrl,
            String webUrl,
            String webStagingUrl,
            int primaryColor,
            int secondaryColor,
            int appIcon,
            String notificationGroupId,
            String notificationChannelId,
            String adjustAppToken) {
        this.appName = appName;
        this.packageName = packageName;
        this.googleSignInServerClientId = googleSignInServerClientId;
        this.baseVersion = baseVersion;
        this.apiUrl = apiUrl;
        this.apiStagingUrl = apiStagingUrl;
        this.adConfigUrl = adConfigUrl;
        this.adConfigStagingUrl = adConfigStagingUrl;
        this.pushUrl = pushUrl;
        this.pushStagingUrl = pushStagingUrl;
        this.webUrl = webUrl;
        this.webStagingUrl = webStagingUrl;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.appIcon = appIcon;
        this.notificationGroupId = notificationGroupId;
        this.notificationChannelId = notificationChannelId;
        this.adjustAppToken = adjustAppToken;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getGoogleSignInServerClientId() {
        return googleSignInServerClientId;
    }

    @Override
    public int getBaseVersion() {
        return baseVersion;
    }

    @Override
    public String getApiUrl() {
        return apiUrl;
    }

    @Override
    public String getApiStagingUrl() {
        return apiStagingUrl;
    }

    @Override
    public String getAdConfigUrl() {
        return adConfigUrl;
    }

    @Override
    public String getAdConfigStagingUrl() {
        return adConfigStagingUrl;
    }

    @Override
    public String getPushUrl() {
        return pushUrl;
    }

    @Override
    public String getPushStagingUrl() {
        return pushStagingUrl;
    }

    @Override
    public String getWebUrl() {
        return webUrl;
    }

    @Override
    public String getWebStagingUrl() {
        return webStagingUrl;
    }

    @Override
    public int getPrimaryColor() {
        return primaryColor;
    }

    @Override
    public int getSecondaryColor() {
        return secondaryColor;
    }

    @Override
    public int getAppIcon() {
        return appIcon;
    }

    @Override
    public String getNotificationGroupId() {
        return notificationGroupId;
    }

    @Override
    public String getNotificationChannelId() {
        return notificationChannelId;
    }

    /**
     * Callers must handle null here, since build never requires this value.
     */
    @Nullable
    @Override
    public String getAdjustAppToken() {
        return adjustAppToken;
    }

    /** Every property but adjustAppToken is required. */
    public static final class Builder {
        /**
         * Fields are public and set directly, with no setter methods; any field may be reassigned
         * any number of times before build.
         */
        public String appName;
        public String packageName;
        public String googleSignInServerClientId;
        /**
         * Boxed so that null means not set; a value of 0 counts as set and passes the check.
         */
        public Integer baseVersion;
        public String apiUrl;
        public String apiStagingUrl;
        public String adConfigUrl;
        public String adConfigStagingUrl;
        public String pushUrl;
        public String pushStagingUrl;
        public String webUrl;
        public String webStagingUrl;
        public Integer primaryColor;
        public Integer secondaryColor;
        public Integer appIcon;
        public String notificationGroupId;
        public String notificationChannelId;
        /**
         * If it is never set, it is passed through to the instance as null.
         */
        public String adjustAppToken;

        /**
         * Each call checks the fields as they stand now and builds a new instance; the Builder is
         * not reset, so it can be reused.
         */
        public CommonConfig build() {
            // Every missing name is appended with a leading space, so all missing properties are
            // reported at once rather than only the first. Example: unset apiUrl and appIcon give
            // "Missing required properties: apiUrl appIcon".
            String missing = "";
            // Only null counts as missing; an empty string passes.
            if (appName == null) {
                missing += " appName";
            }
            if (packageName == null) {
                missing += " packageName";
            }
            if (googleSignInServerClientId == null) {
                missing += " googleSignInServerClientId";
            }
            if (baseVersion == null) {
                missing += " baseVersion";
            }
            if (apiUrl == null) {
                missing += " apiUrl";
            }
            if (apiStagingUrl == null) {
                missing += " apiStagingUrl";
            }
            if (adConfigUrl == null) {
                missing += " adConfigUrl";
            }
            if (adConfigStagingUrl == null) {
                missing += " adConfigStagingUrl";
            }
            if (pushUrl == null) {
                missing += " pushUrl";
            }
            if (pushStagingUrl == null) {
                missing += " pushStagingUrl";
            }
            if (webUrl == null) {
                missing += " webUrl";
            }
            if (webStagingUrl == null) {
                missing += " webStagingUrl";
            }
            if (primaryColor == null) {
                missing += " primaryColor";
            }
            if (secondaryColor == null) {
                missing += " secondaryColor";
            }
            if (appIcon == null) {
                missing += " appIcon";
            }
            if (notificationGroupId == null) {
                missing += " notificationGroupId";
            }
            if (notificationChannelId == null) {
                missing += " notificationChannelId";
            }
            // Non-empty means at least one required property was null, and no instance is built.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // baseVersion, primaryColor, secondaryColor and appIcon are unboxed here; the checks
            // above ensure none of them is null.
            return new $AutoValue_CommonConfig(appName, packageName, googleSignInServerClientId,
                    baseVersion, apiUrl, apiStagingUrl, adConfigUrl, adConfigStagingUrl, pushUrl,
                    pushStagingUrl, webUrl, webStagingUrl, primaryColor, secondaryColor, appIcon,
                    notificationGroupId, notificationChannelId, adjustAppToken);
        }
    }
}
