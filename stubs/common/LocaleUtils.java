// Stands in for a Facebook SDK internal reached only from the SDK branches of the app's R8 holders.
package common;

import java.util.Locale;

public final class LocaleUtils {
    public static Locale currentLocale() {
        return Locale.getDefault();
    }
}
