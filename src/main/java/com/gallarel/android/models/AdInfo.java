package com.gallarel.android.models;

import androidx.annotation.NonNull;

/**
 * One ad unit of a placement's config: its network ("applovin_max", ...), unit id and eCPM.
 */
public final class AdInfo {

    @NonNull
    public final String platform;
    @NonNull
    public final String unitId;
    public final double ecpm;

    public AdInfo(@NonNull String platform, @NonNull String unitId, double ecpm) {
        this.platform = platform;
        this.unitId = unitId;
        this.ecpm = ecpm;
    }

    @NonNull
    public String getPlatform() {
        return platform;
    }

    @NonNull
    public String getUnitId() {
        return unitId;
    }

    public double getEcpm() {
        return ecpm;
    }
}
