// Stands in for adjoe's DeviceUtils: free bytes of the data partition.
package io.adjoe.sdk;

import android.os.Environment;
import android.os.StatFs;

public final class DeviceUtils {
    public static Long getFreeStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }
}
