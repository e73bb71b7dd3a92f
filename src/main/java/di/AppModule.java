/*
 * Holds the application context and an enabled flag. EventFactory, HandlerFactory,
 * SettingsFactory, StorageFactory and WorkerFactory only null-check the module.
 */
package di;

import android.content.Context;

import androidx.annotation.NonNull;

public final class AppModule {

    public final Context context;
    /**
     * ManagerFactory passes this unchanged to TrackingManager.
     */
    public final boolean enabled;

    public AppModule(@NonNull final Context context, final boolean enabled) {
        this.context = context;
        this.enabled = enabled;
    }
}
