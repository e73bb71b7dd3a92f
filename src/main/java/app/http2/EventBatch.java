/*
 * Holds a copy of the given log entries and serialises them as a JSON object with one "values"
 * array, built by JsonUtils.toJsonArray.
 */
package app.http2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventBatch implements JsonConvertible {
    @NonNull public final ArrayList<LogEntry> entries = new ArrayList<>();

    public EventBatch(final Collection<LogEntry> entries) {
        // addAll copies the references into this list, so later changes to the source collection
        // do not change the batch.
        this.entries.addAll(entries);
    }

    @Override
    @NonNull
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("values", JsonUtils.toJsonArray(entries));
    }
}
