// Stands in for IronSource's offerwall API: init with the app key, availability, show and the activity lifecycle.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The offerwall is available once init ran with an app key that a run has not marked as failing.
 * It is shown over the activity last resumed and not paused since; with none, show does nothing.
 */
public final class IronSource {

    /** App keys whose offerwall never becomes available, as a run or test marks them. */
    public static final Set<String> failingAppKeys = Collections.synchronizedSet(new HashSet<>());

    private static volatile String appKey;
    private static volatile Activity resumed;

    private IronSource() {
    }

    public static void initOfferwall(Activity activity, String key) {
        appKey = key;
        resumed = activity;
    }

    public static boolean isOfferwallAvailable() {
        return appKey != null && !appKey.isEmpty() && !failingAppKeys.contains(appKey);
    }

    public static void showOfferwall(String placement) {
        Activity activity = resumed;
        if (isOfferwallAvailable() && activity != null) {
            activity.startActivity(new Intent(activity, OfferwallActivity.class)
                    .putExtra("placement", placement));
        }
    }

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }
}
