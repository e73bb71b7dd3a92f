/*
 * Wraps the report's message text. The message is non-null, so the formatted key is always
 * written.
 */
package app.http2;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The report's message, serialised as {"formatted": message}.
 */
public final class ErrorMessage implements JsonConvertible {
    @NonNull public final String message;

    public ErrorMessage(@NonNull final String message) {
        this.message = message;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("formatted", message);
    }
}
