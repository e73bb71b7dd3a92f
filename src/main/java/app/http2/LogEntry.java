package app.http2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.adjoe.core.net.LogLevel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One kept log line; it goes into a report as a breadcrumb.
 */
public class LogEntry implements JsonConvertible {
    @NonNull public final String context;
    @NonNull public final LogLevel level;
    // Seconds, like Event.timestamp.
    public final long timestamp;
    @Nullable public String message;
    @NonNull public final HashMap<String, String> data = new HashMap<>();

    public LogEntry(@NonNull final String context, @NonNull final LogLevel level) {
        this.context = context;
        this.level = level;
        this.timestamp = System.currentTimeMillis() / 1000L;
    }

    /** A null map adds nothing. */
    public void addContext(@Nullable final Map<String, String> context) {
        if (context != null) data.putAll(context);
    }

    /** The breadcrumb level: the level in lower case, WARN as "warning". */
    @NonNull
    public String levelName() {
        return level == LogLevel.WARN ? "warning" : level.toString().toLowerCase(Locale.ROOT);
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        // A null message leaves "message" out.
        JSONObject jsonObject = new JSONObject()
                .put("timestamp", timestamp)
                .put("level", levelName())
                .put("category", context)
                .put("message", message);
        if (!data.isEmpty()) {
            jsonObject.put("data", JsonUtils.toJsonObject(data));
        }
        return jsonObject;
    }
}
