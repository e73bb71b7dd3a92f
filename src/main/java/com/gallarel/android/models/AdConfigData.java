package com.gallarel.android.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's JSON: {"format", "refresh_interval_seconds", "ad_infos": [{"platform", "unit_id",
 * "ecpm"}], "extras": {...}}; the placement is the one it was asked for.
 */
public final class AdConfigData extends AdConfig {

    @NonNull
    public final String placement;
    @NonNull
    public final String format;
    /** The waterfall, in the order the units are tried. */
    @NonNull
    public final List<AdInfo> adInfos;
    /** The config is fetched again once it is older than this (ms); 0 fetches it every time. */
    public final long refreshInterval;
    @Nullable
    public final JSONObject extras;

    public AdConfigData(@NonNull String placement, @NonNull String format, @NonNull List<AdInfo> adInfos,
                        long refreshInterval, @Nullable JSONObject extras) {
        this.placement = placement;
        this.format = format;
        this.adInfos = adInfos;
        this.refreshInterval = refreshInterval;
        this.extras = extras;
    }

    @NonNull
    public static AdConfigData fromJson(@NonNull String placement, @NonNull JSONObject json) throws JSONException {
        List<AdInfo> adInfos = new ArrayList<>();
        JSONArray units = json.optJSONArray("ad_infos");
        for (int i = 0; units != null && i < units.length(); i++) {
            JSONObject unit = units.getJSONObject(i);
            adInfos.add(new AdInfo(unit.getString("platform"), unit.getString("unit_id"), unit.optDouble("ecpm", 0)));
        }
        return new AdConfigData(placement, json.optString("format"), adInfos,
                json.optLong("refresh_interval_seconds") * 1000L, json.optJSONObject("extras"));
    }

    @NonNull
    @Override
    public String getPlacement() {
        return placement;
    }

    @NonNull
    @Override
    public String getFormat() {
        return format;
    }
}
