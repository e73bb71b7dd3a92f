/*
 * Turns a throwable and its chain of causes into a list of entries, one per distinct throwable.
 * Each entry records the class split into package and simple name, the message and a stack trace.
 * Serialization wraps the entries, in chain order, in an array under "values".
 */
package app.http2;

import android.util.Pair;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExceptionContext implements JsonConvertible {

    public final ArrayDeque<ExceptionEntry> exceptions;

    public ExceptionContext(@NonNull Throwable throwable) {
        this.exceptions = new ArrayDeque<>();
        Set<Throwable> exceptionSet = new HashSet<>();
        Throwable current = throwable;
        // walk the cause chain, stopping on cycles
        while (current != null && !exceptionSet.contains(current)) {
            // Entries are appended in chain order, so a wrapper w caused by c gives [w, c].
            // Throwable does not override equals, so the set compares by identity.
            this.exceptions.add(new ExceptionEntry(current));
            exceptionSet.add(current);
            current = current.getCause();
        }
    }

    @NonNull
    @Override
    public JSONObject toJsonObject() throws JSONException {
        return new JSONObject().put("values", JsonUtils.toJsonArray(this.exceptions));
    }

    public static final class ExceptionEntry implements JsonConvertible {

        public final StackTrace stackTrace;

        public final String value;

        @NonNull
        public final String module;

        @NonNull
        public final String type;

        public ExceptionEntry(@NonNull Throwable throwable) {

            Pair<String, String> pair;
            // getName uses dots between packages and $ for nested classes. java.io.IOException
            // yields module "java.io" and type "IOException", and a nested class keeps Outer$Inner
            // as its type. A class in the default package gives an empty module.
            String canonicalName = throwable.getClass().getName();
            String[] pieces = canonicalName.split("\\.");
            String type = pieces[pieces.length - 1];
            StringBuilder packageBuilder = new StringBuilder();
            for (int i = 0; i < pieces.length - 1; i++) {
                if (i > 0) {
                    packageBuilder.append('.');
                }
                packageBuilder.append(pieces[i]);
            }
            String packageName = packageBuilder.toString();

            pair = new Pair<>(packageName, type);
            this.module = pair.first;
            this.type = pair.second;
            // getMessage may return null; org.json's put removes the key for a null value, so
            // "value" is then absent from the JSON.
            this.value = throwable.getMessage();
            this.stackTrace = new StackTrace(throwable);
        }

        @NonNull
        @Override
        public JSONObject toJsonObject() throws JSONException {

            JSONObject jsonObject = new JSONObject()
                    .put("type", this.type)
                    .put("value", this.value)
                    .put("stacktrace", this.stackTrace.toJsonObject());

            if (!JsonUtils.isNullOrEmpty(this.module)) {
                jsonObject.put("module", this.module);
            }

            return jsonObject;
        }

    }
}
