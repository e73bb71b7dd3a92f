// Stands in for Tencent MMKV: its default key-value instance kept in SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MMKV {
    private static Context context;

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(@NonNull Context appContext) {
        context = appContext.getApplicationContext();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    @NonNull
    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default");
    }

    @NonNull
    public static MMKV mmkvWithID(@NonNull String mmapID) {
        if (context == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(context.getSharedPreferences(mmapID, Context.MODE_PRIVATE));
    }

    @Nullable
    public String decodeString(@NonNull String key) {
        // Values sit in SharedPreferences here, which keeps a type per key, so reading a key
        // stored with the other type throws ClassCastException; MMKV stores untyped bytes and
        // throws no such error.
        return prefs.getString(key, null);
    }

    public boolean encode(@NonNull String key, @Nullable String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean decodeBool(@NonNull String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean encode(@NonNull String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    @Nullable
    public String[] allKeys() {
        return prefs.getAll().keySet().toArray(new String[0]);
    }

    public void removeValueForKey(@NonNull String key) {
        prefs.edit().remove(key).commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }
}
