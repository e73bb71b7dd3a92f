/*
 * Lets an object supply its own JSONObject form to the JsonUtils converters and EventBatch.
 */
package app.http2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConvertible {
    @NonNull
    JSONObject toJsonObject() throws JSONException;
}
