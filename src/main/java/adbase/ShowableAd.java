package adbase;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

/**
 * A loaded fullscreen ad that can be shown once.
 */
public interface ShowableAd {

    /** Shows the ad; its events go to callback. */
    void show(@NonNull Activity activity, @NonNull AdEventCallback callback);

    boolean isReady();

    interface AdEventCallback {
        void onAdDisplayed(@NonNull AdSession session, @NonNull AdInfo info);

        void onAdDisplayFailed(@NonNull AdSession session, @NonNull AdInfo info, @Nullable String message);

        void onAdClicked(@NonNull AdSession session, @NonNull AdInfo info);

        /** rewarded is true when the user earned the reward (never for interstitials). */
        void onAdHidden(@NonNull AdSession session, @NonNull AdInfo info, boolean rewarded);
    }
}
