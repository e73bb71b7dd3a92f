/*
 * Immutable holder for one offer wall platform's key, built by OfferWallInfo.fromJson from each
 * entry of the server's offerwall_keys array.
 */
package com.gallarel.android.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The key of one offer wall platform ("adjoe", "appluck", ...) with its optional extra value.
 */
public final class OfferWallKey {

    @NonNull
    public final String platform;
    @NonNull
    public final String key;
    /**
     * Null when the JSON entry lacks extra or holds JSON null; platform and key are read with
     * getString, so an entry without them fails parsing.
     */
    @Nullable
    public final String extra;

    public OfferWallKey(@NonNull String platform, @NonNull String key, @Nullable String extra) {
        this.platform = platform;
        this.key = key;
        this.extra = extra;
    }

    @NonNull
    public String getPlatform() {
        return platform;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @Nullable
    public String getExtra() {
        return extra;
    }
}
