/*
 * A bag of string parameters. Each put stores the value's toString text, stores null as the text
 * "null", and ignores null or empty keys. The Map constructor and putAll go through put, so they
 * follow the same rules.
 */
package app.http2;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class ParamMap {

    @NonNull
    public final HashMap<String, String> values;

    public ParamMap() {
        values = new HashMap<>();
    }

    public ParamMap(final Map<String, Object> values) {
        this.values = new HashMap<>();
        if (values != null) {
            for (Map.Entry<String, Object> stringObjectEntry : values.entrySet()) {
                put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
            }
        }

    }

    public ParamMap(final ParamMap other) {
        values = new HashMap<>();
        // Copies the entries directly; other must not be null.
        values.putAll(other.values);
    }

    public final ParamMap put(final String key, final Object value) {
        if (!JsonUtils.isNullOrEmpty(key)) values.put(key, value != null ? value.toString() : "null");
        return this;
    }

    public final ParamMap putAll(final ParamMap map) {
        // A null map is ignored, leaving this ParamMap unchanged.
        if (map != null && map.values != null) {
            for (Map.Entry<String, String> entry : map.values.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    /**
     * Returns a fresh HashMap, so callers can change it without affecting this ParamMap.
     */
    public final Map<String, String> toMap() {
        return new HashMap<>(values);
    }
}
