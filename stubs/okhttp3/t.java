// Stands in for OkHttp's Headers under its obfuscated name; it hands on to the real OkHttp Headers.
package okhttp3;

import androidx.annotation.NonNull;

public final class t {
    @NonNull
    public final Headers headers;

    t(@NonNull Headers headers) {
        this.headers = headers;
    }

    /** Headers.Builder: b = add(name, value), e = add("Name: value" line), a = build(). */
    public static final class a_2 {
        private final Headers.Builder builder = new Headers.Builder();

        public a_2 b(@NonNull String name, @NonNull String value) {
            builder.add(name, value);
            return this;
        }

        public a_2 e(@NonNull String line) {
            builder.add(line);
            return this;
        }

        public t a() {
            return new t(builder.build());
        }
    }
}
