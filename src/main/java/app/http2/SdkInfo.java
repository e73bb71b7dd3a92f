/*
 * Serialises a fixed reporter name and version as a two-key object, identical for every instance.
 */
package app.http2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names the reporter that sent the event.
 */
public final class SdkInfo implements JsonConvertible {
    @NonNull public final String name = "app.http2";
    @NonNull public final String version = "2.1.0";

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("name", name).put("version", version);
    }
}
