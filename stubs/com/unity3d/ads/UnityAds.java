// Stands in for Unity Ads' UnityAds: initialises for a game id (a game id marked failing in stub.ads.AdNetwork fails) and reports on the main thread.
package com.unity3d.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import stub.ads.AdNetwork;

public final class UnityAds {
    public enum UnityAdsInitializationError {
        INTERNAL_ERROR,
        INVALID_ARGUMENT,
        AD_BLOCKER_DETECTED
    }

    public enum UnityAdsShowCompletionState {
        SKIPPED,
        COMPLETED
    }

    private static volatile boolean initialized;
    private static volatile boolean testMode;

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
            IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (gameId == null || gameId.isEmpty()) {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id");
            } else if (AdNetwork.loadFails(gameId)) {
                listener.onInitializationFailed(UnityAdsInitializationError.INTERNAL_ERROR, "Init failed");
            } else {
                UnityAds.initialized = true;
                UnityAds.testMode = testMode;
                listener.onInitializationComplete();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean getDebugMode() {
        // This returns the testMode given to initialize; in Unity Ads, debug mode is a separate
        // flag set by setDebugMode.
        return testMode;
    }
}
