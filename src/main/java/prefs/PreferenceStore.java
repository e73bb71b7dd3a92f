package prefs;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.mmkv.MMKV;

/**
 * The app's flags and small values: should_skip_ad, the pages' *_start_time records and the debug
 * web editor's URL. They live in their own MMKV instance, so clear() leaves other stores alone.
 */
public final class PreferenceStore {

    public final KeyValueStore kv;

    /** MMKV must be initialised first, as the application does before building its graph. */
    public PreferenceStore(@NonNull Context context) {
        this.kv = new KeyValueStore(MMKV.mmkvWithID("preference_store"));
    }

    /** Removes every key, as on logout. */
    public void clear() {
        kv.mmkv.clearAll();
    }

    public static final class KeyValueStore {
        public final MMKV mmkv;

        public KeyValueStore(@NonNull MMKV mmkv) {
            this.mmkv = mmkv;
        }

        @Nullable
        public String[] allKeys() {
            return mmkv.allKeys();
        }

        public void remove(@NonNull String key) {
            mmkv.removeValueForKey(key);
        }

        /** A missing key reads as false. */
        public boolean getBoolean(@NonNull String key) {
            return mmkv.decodeBool(key);
        }

        public void putBoolean(@NonNull String key, boolean value) {
            mmkv.encode(key, value);
        }

        @Nullable
        public String getString(@NonNull String key) {
            return mmkv.decodeString(key);
        }

        public void putString(@NonNull String key, @Nullable String value) {
            mmkv.encode(key, value);
        }
    }
}
