/*
 * Lets an object supply its own JSONArray form to the JsonUtils converters.
 */
package app.http2;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;

public interface JsonArrayConvertible {
    @NonNull
    JSONArray toJsonArray() throws JSONException;
}
