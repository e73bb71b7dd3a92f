/*
 * Stores each placement's ad config as a raw JSON string in the private "ad_configs"
 * SharedPreferences file, keyed by placement name, and parses it back into an AdConfig only when
 * it is read.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.models.AdConfig;
import com.gallarel.android.models.AdConfigData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps each placement's last fetched ad config JSON.
 */
public final class ConfigStore {

    public final SharedPreferences preferences;

    public ConfigStore(@NonNull Context context) {
        this.preferences = context.getSharedPreferences("ad_configs", Context.MODE_PRIVATE);
    }

    /** Null when none is stored or the stored JSON cannot be read. */
    @Nullable
    public AdConfig getAdConfig(@NonNull String placement) {
        String json = preferences.getString(placement, null);
        if (json == null) {
            return null;
        }
        try {
            return AdConfigData.fromJson(placement, new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveAdConfig(@NonNull String placement, @NonNull String json) {
        // The JSON is not checked here, so malformed text is stored as is and only shows up later
        // as a null from getAdConfig; apply() updates the in-memory values at once and writes to
        // disk in the background.
        preferences.edit().putString(placement, json).apply();
    }

    public void clear() {
        // Removes every key in the "ad_configs" file, so every placement reads back null until it
        // is saved again.
        preferences.edit().clear().apply();
    }
}
