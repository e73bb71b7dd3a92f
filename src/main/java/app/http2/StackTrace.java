package app.http2;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The frames of one throwable, serialised oldest call first, so the throwing frame comes last.
 */
public final class StackTrace implements JsonConvertible {
    @NonNull public final StackTraceElement[] elements;

    public StackTrace(@NonNull final Throwable throwable) {
        this.elements = throwable.getStackTrace();
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        JSONArray frames = new JSONArray();
        for (int i = elements.length - 1; i >= 0; i--) {
            StackTraceElement element = elements[i];
            // A missing file name is left out, and so is an unknown or native line number.
            JSONObject frame = new JSONObject()
                    .put("module", element.getClassName())
                    .put("function", element.getMethodName())
                    .put("filename", element.getFileName());
            if (element.getLineNumber() >= 0) {
                frame.put("lineno", element.getLineNumber());
            }
            frames.put(frame);
        }
        return new JSONObject().put("frames", frames);
    }
}
