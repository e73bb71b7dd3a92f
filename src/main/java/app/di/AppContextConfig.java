package app.di;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Holds the application context and the debug flag used by the factories.
 */
public final class AppContextConfig {

    // Application context
    public final Context context;
    /**
     * Read when the ad SDK context and the offer wall manager are created.
     */
    public final boolean debuggable;

    public AppContextConfig(@NonNull Context context, boolean debuggable) {
        this.context = context;
        this.debuggable = debuggable;
    }

}
