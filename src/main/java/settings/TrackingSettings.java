/*
 * Keeps each value under its own key in the "tracking_settings" SharedPreferences file. Every
 * typed getter and setter goes through getString/putString, except the admin flag, which is stored
 * as a boolean. Reads return null until a value is stored, or false for the admin flag. Writes use
 * apply(), so a value is seen in memory at once and reaches disk in the background. Being logged
 * in depends only on a non-empty stored token.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The user's stored records: login name and token, GAID, attribution and conversion data, the
 * install referrer and the profile's admin flag and country.
 */
public final class TrackingSettings {

    private final SharedPreferences prefs;

    public TrackingSettings(@NonNull Context context) {
        this.prefs = context.getSharedPreferences("tracking_settings", Context.MODE_PRIVATE);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return prefs.getString(key, null);
    }

    public void putString(@NonNull String key, @Nullable String value) {
        // apply() updates the in-memory copy at once, so a getString straight after sees the new
        // value; putting null removes the key.
        prefs.edit().putString(key, value).apply();
    }

    @Nullable
    public String getAccountName() {
        return getString("account_name");
    }

    public void setAccountName(@Nullable String name) {
        putString("account_name", name);
    }

    @Nullable
    public String getAccountToken() {
        return getString("account_token");
    }

    public void setAccountToken(@Nullable String token) {
        putString("account_token", token);
    }

    public boolean isLoggedIn() {
        // isEmpty is true for both a missing token and an empty one, so setting the token to null
        // or "" logs the user out while account_name stays stored.
        return !TextUtils.isEmpty(getAccountToken());
    }

    @Nullable
    public String getGaid() {
        return getString("gaid");
    }

    public void setGaid(@Nullable String gaid) {
        putString("gaid", gaid);
    }

    /** Adjust's attribution. */
    @Nullable
    public String getAttribution() {
        return getString("attribution");
    }

    public void setAttribution(@Nullable String attribution) {
        putString("attribution", attribution);
    }

    /** AppsFlyer's conversion data. */
    @Nullable
    public String getAfConversion() {
        return getString("af_conversion");
    }

    public void setAfConversion(@Nullable String conversion) {
        putString("af_conversion", conversion);
    }

    public boolean isAdmin() {
        // The flag is stored as a boolean, not through putString, so reading "is_admin" with
        // getString would throw ClassCastException.
        return prefs.getBoolean("is_admin", false);
    }

    public void setAdmin(boolean admin) {
        prefs.edit().putBoolean("is_admin", admin).apply();
    }

    @Nullable
    public String getCountry() {
        return getString("country");
    }

    public void setCountry(@Nullable String country) {
        putString("country", country);
    }
}
