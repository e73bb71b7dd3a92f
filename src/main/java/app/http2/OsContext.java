/*
 * Takes the device's Android release, build display string and API level from Build and serialises
 * them, with the name fixed as Android.
 */
package app.http2;

import android.os.Build;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Android version the report comes from; it is read from Build, not from the source.
 */
public final class OsContext implements JsonConvertible {
    @NonNull public final String version;
    @NonNull public final String build;
    public final int apiLevel;

    public OsContext(@NonNull final ContextSource contextSource) {
        this.version = Build.VERSION.RELEASE;
        this.build = Build.DISPLAY;
        this.apiLevel = Build.VERSION.SDK_INT;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        // api_level goes out as a number, such as 34, while version is the release string, such as
        // "14".
        return new JSONObject()
                .put("name", "Android")
                .put("version", version)
                .put("build", build)
                .put("api_level", apiLevel);
    }
}
