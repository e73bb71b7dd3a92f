package app.ads.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Initialises one ad network at app start and hears of the home activity.
 */
public interface AdsProvider {
    void initialize(@NonNull Context context, boolean debug);

    void onActivityCreated(@NonNull Activity activity);
}
