package cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Strings the app keeps on the device between runs, such as the offer wall keys under
 * "offerwall_info". clean empties it.
 */
public final class LocalCache {

    private final SharedPreferences prefs;

    public LocalCache(@NonNull Context context) {
        this.prefs = context.getSharedPreferences("local_cache", Context.MODE_PRIVATE);
    }

    @Nullable
    public String getString(@NonNull String key) {
        return prefs.getString(key, null);
    }

    public void putString(@NonNull String key, @Nullable String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void clean() {
        prefs.edit().clear().apply();
    }
}
