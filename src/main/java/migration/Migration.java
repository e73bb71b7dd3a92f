package migration;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import app.tracking.TrackingManager;

import network.ServerApi;

import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * First run of a version that keeps the install time: an install without one records when the
 * package was first installed, so an update from an older version keeps its real install time.
 */
public final class Migration {

    public interface MigrationCallback {
        void onSuccess();

        void onFailure();
    }

    public final Context context;
    public final ProviderSettings accountSettings;
    public final ServerApi serverApi;
    public final TrackingManager tracking;
    public final TrackingSettings trackingSettings;

    public Migration(@NonNull Context context, @NonNull ProviderSettings accountSettings,
            @NonNull ServerApi serverApi, @NonNull TrackingManager tracking,
            @NonNull TrackingSettings trackingSettings) {
        this.context = context;
        this.accountSettings = accountSettings;
        this.serverApi = serverApi;
        this.tracking = tracking;
        this.trackingSettings = trackingSettings;
    }

    public void start(@NonNull MigrationCallback callback) {
        if (accountSettings.getInstallTime() > 0) {
            callback.onSuccess();
            return;
        }
        try {
            accountSettings.setInstallTime(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
            callback.onSuccess();
        } catch (PackageManager.NameNotFoundException e) {
            callback.onFailure();
        }
    }
}
