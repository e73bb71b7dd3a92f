/*
 * Lists the operations an offer-wall provider exposes: its name, initialization with a listener,
 * an availability check, showing a wall for a key, activity start, resume and pause hooks, and
 * opening a URL from an activity.
 */
package offerwall.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.models.OfferWallKey;

import listeners.InitListener;

public interface OfferWallProvider2 {

    @NonNull
    String getName();

    void onActivityStart(@NonNull Activity activity);

    void initialize(@NonNull Context context, @NonNull InitListener callback);

    boolean isAvailable(@NonNull Context context);

    void show(@NonNull Activity activity, @NonNull OfferWallKey offerWallKey);

    void onResume();

    void onPause();

    void openUrl(@NonNull Activity activity, @NonNull String url);
}
