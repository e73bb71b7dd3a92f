// Stands in for Play Core's logger (obfuscated m7.h_2): formats messages under the "PlayCore" tag.
package m7;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class h_2 {
    public final String a;

    public h_2(@NonNull String name) {
        this.a = "PlayCore" + name + " : ";
    }

    public void b(@NonNull String fmt, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", c(a, fmt, args));
        }
    }

    @NonNull
    public static String c(@NonNull String prefix, @NonNull String fmt, Object[] args) {
        return prefix + String.format(Locale.US, fmt, args);
    }
}
