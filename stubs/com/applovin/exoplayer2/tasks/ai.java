// Stands in for the AppLovin SDK's util holder of the device SDK level (com.applovin.exoplayer2.tasks.ai).
package com.applovin.exoplayer2.tasks;

import android.os.Build;

public final class ai {
    public static final int acV = Build.VERSION.SDK_INT;
}
