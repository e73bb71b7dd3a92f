package com.gallarel.android.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * The ad config of one placement and ad format, as the server gives it.
 */
public abstract class AdConfig {

    @NonNull
    public abstract String getPlacement();

    @NonNull
    public abstract String getFormat();

    /** A config with no ad units, for a placement that has none stored yet. */
    @NonNull
    public static AdConfig create(@NonNull String placement, @NonNull String format) {
        return new AdConfigData(placement, format, new ArrayList<>(), 0, null);
    }
}
