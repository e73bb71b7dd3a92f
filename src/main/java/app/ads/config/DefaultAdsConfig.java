/*
 * The providers list is public and mutable. Subclasses such as GameAdsConfig add networks in their
 * constructors.
 */
package app.ads.config;

import androidx.annotation.NonNull;

import app.ads.provider.AdsConfig;
import app.ads.provider.AdsProvider;

import java.util.ArrayList;

/**
 * Lists the ad networks to initialise, in order.
 */
public class DefaultAdsConfig implements AdsConfig {

    public final ArrayList<AdsProvider> providers = new ArrayList<>();

    @NonNull
    public ArrayList<AdsProvider> getProviders() {
        // The same list is returned, not a copy.
        return providers;
    }
}
