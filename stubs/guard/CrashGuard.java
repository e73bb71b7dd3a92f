// Stands in for a Facebook SDK internal reached only from the SDK branches of the app's R8 holders. A class that threw is disabled from then on.
package guard;

import java.util.HashSet;
import java.util.Set;

public final class CrashGuard {
    private static final Set<Class<?>> disabled = new HashSet<>();

    public static synchronized boolean isDisabled(Class<?> owner) {
        return disabled.contains(owner);
    }

    public static synchronized void handleThrowable(Throwable t, Class<?> owner) {
        disabled.add(owner);
    }
}
