/*
 * Holds the branding values given at construction and hands them back unchanged through
 * BrandConfig's getters; nothing is computed, and the @NonNull marks are not checked at runtime.
 */
package branding;

import androidx.annotation.NonNull;

import app.brand.BrandConfig;

/**
 * The BrandConfig the application builds.
 */
public final class BrandConfigImpl extends BrandConfig {

    /**
     * Kept as the raw int the caller supplied; no resource lookup happens here.
     */
    public final int confirmButtonBackgroundTint;
    public final int loginLogo;
    public final String termsUrl;
    public final String privacyUrl;
    public final String scheme;
    /**
     * Returned by getLogo rather than a getter of its own name, so this is the logo BrandConfig
     * readers see.
     */
    public final int toolbarLogo;
    /**
     * Exposed only through getTitle.
     */
    public final String appName;
    /** The second "tilego" the application passes; nothing reads it. */
    public final String brandId;
    public final String slogan;

    /**
     * Several String parameters sit side by side, so swapping termsUrl and privacyUrl, or appName
     * and brandId, compiles without error.
     */
    public BrandConfigImpl(int confirmButtonBackgroundTint, int loginLogo, @NonNull String termsUrl,
            @NonNull String privacyUrl, @NonNull String scheme, int toolbarLogo,
            @NonNull String appName, @NonNull String brandId, @NonNull String slogan) {
        this.confirmButtonBackgroundTint = confirmButtonBackgroundTint;
        this.loginLogo = loginLogo;
        this.termsUrl = termsUrl;
        this.privacyUrl = privacyUrl;
        this.scheme = scheme;
        this.toolbarLogo = toolbarLogo;
        this.appName = appName;
        this.brandId = brandId;
        this.slogan = slogan;
    }

    @Override
    public int getConfirmButtonBackgroundTint() {
        return confirmButtonBackgroundTint;
    }

    @Override
    public int getLoginLogo() {
        return loginLogo;
    }

    @NonNull
    @Override
    public String getTermsUrl() {
        return termsUrl;
    }

    @NonNull
    @Override
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    @NonNull
    @Override
    public String getScheme() {
        return scheme;
    }

    @Override
    public int getLogo() {
        return toolbarLogo;
    }

    @NonNull
    @Override
    public String getTitle() {
        return appName;
    }

    @NonNull
    @Override
    public String getSlogan() {
        return slogan;
    }
}
