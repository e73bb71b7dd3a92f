/*
 * Counts activities between start and stop so the AppSessionCallback listener hears onAppOpen when
 * the count leaves zero and onAppClose when it returns to zero; the other lifecycle callbacks are
 * empty.
 */
package com.gallarel.android.ui.session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.session.AppSessionCallback;
import app.tracking.TrackingManager;

/**
 * Follows the app's activities: the first one started opens an app session and the last one
 * stopped closes it; a configuration change does neither.
 */
public final class SessionManager implements Application.ActivityLifecycleCallbacks {

    public final TrackingManager tracking;
    @Nullable
    public AppSessionCallback listener;
    private int started;
    private boolean changingConfigurations;

    public SessionManager(@NonNull TrackingManager tracking) {
        this.tracking = tracking;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Post-increment tests the old count. Rotating the only activity stops it (1 to 0, flag
        // set, no close) and starts its new instance (0 to 1, flag still set, no open).
        if (started++ == 0 && !changingConfigurations && listener != null) {
            listener.onAppOpen();
        }
        // Cleared on every start, so the flag only covers the stop just before it.
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        if (--started == 0 && !changingConfigurations && listener != null) {
            listener.onAppClose();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
