// Stands in for AndroidX MultiDex under its obfuscated name: b is "the VM loads secondary dex files itself", c the legacy installation.
package androidx.multidex;

import android.content.Context;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class a_2 {

    /** True from VM version 2.1 on (ART, and the host JVM): then nothing needs installing. */
    public static final boolean b = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private a_2() {
    }

    /** Legacy installation into a Dalvik class loader, which no VM this build runs on has. */
    public static void c(Context context, File sourceApk, File dataDir) {
        throw new UnsupportedOperationException("no legacy multidex support on VM "
                + System.getProperty("java.vm.version") + " for " + sourceApk);
    }

    private static boolean isVmMultidexCapable(String version) {
        if (version == null) {
            return false;
        }
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(version);
        if (!matcher.lookingAt()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        return major > 2 || (major == 2 && minor >= 1);
    }
}
