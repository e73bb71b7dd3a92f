package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user the report is about; a null id is left out.
 */
public final class UserContext implements JsonConvertible {
    @Nullable public final String id;

    public UserContext(@NonNull final ContextSource contextSource) {
        this.id = contextSource.userId;
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("id", id);
    }
}
