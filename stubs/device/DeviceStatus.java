// Stands in for a Facebook SDK internal reached only from the SDK branches of the app's R8 holders. A device counts as flagged when it is an emulator build.
package device;

import android.os.Build;

public final class DeviceStatus {
    public static boolean isFlagged() {
        return Build.FINGERPRINT != null && Build.FINGERPRINT.startsWith("generic");
    }
}
