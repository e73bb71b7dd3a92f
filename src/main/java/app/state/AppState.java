/*
 * Bundles seven long-lived managers so start-up code can reach them through one object. It only
 * stores what the constructor receives and adds no behaviour of its own.
 */
package app.state;

import androidx.annotation.NonNull;

import adsdk.AdSdkContext;

import app.events.AnalyticsTracker;
import app.login.LoginManager;
import app.tracking.TrackingManager;

import com.gallarel.android.ui.session.SessionManager;

import integrity.IntegrityTokenManager;

import prefs.PreferenceStore;

/**
 * The long-lived managers the application's start-up works with, built once by the graph.
 */
public final class AppState {

    public final PreferenceStore preferenceStore;
    /**
     * The same TrackingManager whose reset() forgets the signed-in account on logout.
     */
    public final TrackingManager tracking;
    public final AnalyticsTracker analytics;
    public final AdSdkContext adSdkContext;
    public final SessionManager sessionManager;
    public final LoginManager loginManager;
    /** Prepares the Play Integrity token provider at start-up. */
    public final IntegrityTokenManager integrityTokenManager;

    /**
     * Every argument is marked non-null and is stored as given. The fields are final, so the set
     * of managers cannot change after construction.
     */
    public AppState(@NonNull PreferenceStore preferenceStore, @NonNull TrackingManager tracking,
            @NonNull AnalyticsTracker analytics, @NonNull AdSdkContext adSdkContext,
            @NonNull SessionManager sessionManager, @NonNull LoginManager loginManager,
            @NonNull IntegrityTokenManager integrityTokenManager) {
        this.preferenceStore = preferenceStore;
        this.tracking = tracking;
        this.analytics = analytics;
        this.adSdkContext = adSdkContext;
        this.sessionManager = sessionManager;
        this.loginManager = loginManager;
        this.integrityTokenManager = integrityTokenManager;
    }
}
