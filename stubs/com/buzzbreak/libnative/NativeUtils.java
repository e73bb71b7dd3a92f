// Stands in for the app's native string decoder; it decodes nothing and returns its argument.
package com.buzzbreak.libnative;

public final class NativeUtils {
    public static String a(String value) {
        return value;
    }
}
