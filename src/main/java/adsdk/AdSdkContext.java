package adsdk;

import androidx.annotation.Nullable;

import app.ads.provider.AdsConfig;

/**
 * What the ad networks are set up with: the networks to initialise and the debug flag they get.
 */
public final class AdSdkContext {

    /** Passed to each network's initialize as its debug (test-mode) flag. */
    public final boolean debug;
    @Nullable
    public AdsConfig adsConfig;

    public AdSdkContext(boolean debug) {
        this.debug = debug;
    }
}
