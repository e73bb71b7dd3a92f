package com.gallarel.android.ad.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;
import com.gallarel.android.models.AdInfo;

import java.util.List;

/**
 * One request of the page for an ad of a placement: its id, the placement's config at the time,
 * the page's extra data and where the request stands.
 */
public final class AdSession {

    public enum AdStatus {
        IDLE,
        LOADING,
        PLAYING,
        LOAD_FAILED
    }

    @NonNull
    public final String sessionId;
    @NonNull
    public AdConfig config;
    @Nullable
    public final String extraData;
    @NonNull
    public AdStatus status = AdStatus.IDLE;

    public AdSession(@NonNull String sessionId, @NonNull AdConfig config, @Nullable String extraData) {
        this.sessionId = sessionId;
        this.config = config;
        this.extraData = extraData;
    }

    @NonNull
    public String getPlacement() {
        return config.getPlacement();
    }

    /** The waterfall: the ad units to try, in order. */
    @NonNull
    public List<AdInfo> getAdInfos() {
        return ((AdConfigData) config).adInfos;
    }
}
