package app.brand;

import androidx.annotation.NonNull;

/**
 * The app's brand: names, logos, colours, legal pages and the URL scheme of the page bridge and
 * deep links.
 */
public abstract class BrandConfig {

    public abstract int getConfirmButtonBackgroundTint();

    public abstract int getLoginLogo();

    @NonNull
    public abstract String getTermsUrl();

    @NonNull
    public abstract String getPrivacyUrl();

    /** For example "tilego": the bridge calls tilego://method and deep links are tilego://web/path. */
    @NonNull
    public abstract String getScheme();

    /** The toolbar logo. */
    public abstract int getLogo();

    /** The app's name, shown as the toolbar title. */
    @NonNull
    public abstract String getTitle();

    @NonNull
    public abstract String getSlogan();
}
