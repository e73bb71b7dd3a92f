/*
 * Converts maps, collections and JSON-aware objects into org.json trees, sends error Events as
 * JSON POST requests, and provides process-name and null-or-empty checks. The two converters call
 * each other, so nested maps and collections become nested JSONObject and JSONArray values.
 * sendErrorReport relies on Event.toJsonObject and HttpUtils.executeAsync and swallows every
 * exception, so reporting never throws to its caller.
 */
package app.http2;

import android.app.Application;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Types are checked in order. Maps and collections recurse, JsonConvertible and
     * JsonArrayConvertible supply their own JSON, and existing JSON nodes are added as they are.
     * Boxed numbers and booleans keep their JSON type, and anything else is stored as its toString
     * text, e.g. a Character 'x' becomes the string "x".
     */
    public static <T> JSONArray toJsonArray(@NonNull final Collection<T> collection) throws JSONException {
        final JSONArray client = new JSONArray();
        for (Object entry : collection) {
            if (entry instanceof Map) client.put(toJsonObject((Map<?, ?>) entry));
            else if (entry instanceof Collection) client.put(toJsonArray((Collection<?>) entry));
            else if (entry instanceof JsonConvertible) client.put(((JsonConvertible) entry).toJsonObject());
            else if (entry instanceof JsonArrayConvertible) client.put(((JsonArrayConvertible) entry).toJsonArray());
            else if (entry instanceof JSONObject || entry instanceof JSONArray) client.put(entry);
            else if (entry instanceof Integer) client.put(((Integer) entry).intValue());
            else if (entry instanceof Long) client.put(((Long) entry).longValue());
            else if (entry instanceof Boolean) client.put(((Boolean) entry).booleanValue());
            else if (entry instanceof Float) client.put(((Float) entry).floatValue());
            else if (entry instanceof Double) client.put(((Double) entry).doubleValue());
            else client.put(entry.toString());
        }
        return client;
    }

    public static void sendErrorReport(final Event event) {
        try {
            // Serialising first means a failure in Event.toJsonObject is caught below, and then no
            // request is made.
            final JSONObject jsonPayload = event.toJsonObject();
            final Map<String, String> headers = new HashMap<>(2);
            headers.put("Content-Type", "application/json");
            // No query parameters are sent; the JSON body carries all the data.
            final Map<String, String> queryParams = Collections.emptyMap();

            final HttpRequest request = new HttpRequest("POST", "https://prod.sdk-errors.example/v1/frontend-error/sentry", headers, queryParams);
            request.body = jsonPayload.toString();

            // Sent asynchronously. ReportResponseListener handles the response, not the caller.
            HttpUtils.executeAsync(request, new ReportResponseListener());
        } catch (Exception ignored) {

        }
    }

    /**
     * Keys become their toString text. Unlike toJsonArray, only List values become arrays here, so
     * another Collection such as a Set falls through to its toString text.
     */
    public static JSONObject toJsonObject(@NonNull final Map<?, ?> map) throws JSONException {
        final JSONObject client = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            final String key = entry.getKey().toString();
            final Object value = entry.getValue();
            if (value instanceof Map) client.put(key, toJsonObject((Map<?, ?>) value));
            else if (value instanceof List) client.put(key, toJsonArray((List<?>) value));
            else if (value instanceof JsonConvertible) client.put(key, ((JsonConvertible) value).toJsonObject());
            else if (value instanceof JsonArrayConvertible) client.put(key, ((JsonArrayConvertible) value).toJsonArray());
            else if (value instanceof JSONObject || value instanceof JSONArray) client.put(key, value);
            else if (value instanceof Integer) client.put(key, ((Integer) value).intValue());
            else if (value instanceof Long) client.put(key, ((Long) value).longValue());
            else if (value instanceof Boolean) client.put(key, ((Boolean) value).booleanValue());
            else if (value instanceof Float) client.put(key, ((Float) value).floatValue());
            else if (value instanceof Double) client.put(key, ((Double) value).doubleValue());
            else client.put(key, value.toString());
        }
        return client;
    }

    /** Returns whether the given name does not belong to the current process' package. */
    public static boolean isOtherProcess(@NonNull final String dataDir) {
        // A value starting with "java" or "android" always counts as another process, before any
        // process lookup.
        if (dataDir.startsWith("java") || dataDir.startsWith("android")) {
            return true;
        }
        String processName;
        // API 28 and up read the process name directly. Older versions try
        // ActivityThread.currentProcessName by reflection and keep a PID-based name if that call
        // throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            processName = "PID" + Process.myPid();
            try {
                final Class<?> activityThread = Class.forName("android.app.ActivityThread");
                final Method method = activityThread.getDeclaredMethod("currentProcessName");
                processName = (String) method.invoke(null);
            } catch (final Exception ignored) {
            }
        }
        String packageProcessName = null;
        if (processName != null) {
            // Keeps the part before the first colon, e.g. "com.example.app:remote" gives
            // "com.example.app".
            final String[] split = processName.split(":");
            if (split.length >= 1) {
                packageProcessName = split[0];
            }
        }
        // If reflection returned a null name, the value is treated as belonging to this process.
        if (packageProcessName == null) {
            return false;
        }
        // Uses containment, not equality: any dataDir that includes the package part counts as
        // this process.
        return !dataDir.contains(packageProcessName);
    }

    public static boolean isNullOrEmpty(@Nullable final String string) {
        return string == null || string.isEmpty();
    }
    public static boolean isNullOrEmptyMap(@Nullable final Map<?, ?> string) { return string == null || string.isEmpty(); }
}
