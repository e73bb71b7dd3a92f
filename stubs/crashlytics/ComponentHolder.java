// Stands in for a Firebase Crashlytics internal reached only from the SDK branches of the app's R8 holders. Holds the current native crash component.
package crashlytics;

import java.util.concurrent.atomic.AtomicReference;

public final class ComponentHolder {
    public final AtomicReference<NativeCrashComponent> current = new AtomicReference<>();
}
