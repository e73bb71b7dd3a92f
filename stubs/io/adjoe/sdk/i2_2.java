// Stands in for adjoe's internal logger (obfuscated name): h logs an error.
package io.adjoe.sdk;

import android.util.Log;

public final class i2_2 {
    public static void h(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
