/*
 * Reads battery, screen, device class and package data from a Context once, in the constructor,
 * and keeps them in final fields together with the caller's user id. AppContext and UserContext
 * copy their values from it.
 */
package app.http2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.BatteryManager;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.pm.PackageInfoCompat;

/**
 * Device and app state read once from the Context, for the contexts of every report.
 */
public final class ContextSource {
    // Percent; null while no battery broadcast has been sent.
    @Nullable public final Double batteryLevel;
    @Nullable public final Boolean charging;
    @NonNull public final Point screenSize;
    // "tablet" from a smallest width of 600 dp, else "phone".
    @NonNull public final String deviceType;
    @NonNull public final String packageName;
    @Nullable public final String appName;
    @Nullable public final String appVersion;
    @Nullable public final String appBuild;
    @Nullable public final String userId;

    public ContextSource(@NonNull final Context context, @Nullable final String userId) {
        // With a null receiver, registerReceiver only returns the sticky battery intent and
        // registers nothing.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = battery != null ? battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
        // -1 marks a missing extra, and a scale of 0 would divide by zero, so either case leaves
        // the level null. Level 45 of scale 50 gives 90.0.
        this.batteryLevel = level >= 0 && scale > 0 ? level * 100.0 / scale : null;
        if (battery != null) {
            int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // A full battery counts as charging. Any other status, including a missing one (-1),
            // gives false.
            this.charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        } else {
            this.charging = null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenSize = new Point(metrics.widthPixels, metrics.heightPixels);
        // A smallest width of 411 dp gives "phone"; 600 dp or more gives "tablet".
        this.deviceType = context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
        this.packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        this.appName = context.getApplicationInfo().loadLabel(packageManager).toString();
        PackageInfo info = null;
        try {
            // If this lookup throws, info stays null and both appVersion and appBuild end up null.
            info = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        this.appVersion = info != null ? info.versionName : null;
        // PackageInfoCompat gives the long version code on every API level.
        this.appBuild = info != null ? String.valueOf(PackageInfoCompat.getLongVersionCode(info)) : null;
        this.userId = userId;
    }
}
