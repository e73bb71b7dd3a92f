/*
 * Offer-wall provider registered under the name "appluck". It reports itself available in every
 * context and opens URLs by starting AppLuckWebViewActivity with the URL in the "url" extra. show
 * and the lifecycle hooks are empty. The tracker and isEnabled constructor arguments are not
 * stored.
 */
package offerwall.appluck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.events.AnalyticsTracker;

import com.gallarel.android.models.OfferWallKey;

import crash.report.CrashReporter;

import ml.game.tilego.offerwall.activities.AppLuckWebViewActivity;

import offerwall.provider.OfferWallProvider;

import settings.ProviderSettings;

public final class AppLuckOfferWall extends OfferWallProvider {

    public AppLuckOfferWall(@NonNull ProviderSettings config,
                            @NonNull AnalyticsTracker tracker,
                            boolean isEnabled) {
        super("appluck", config);
    }

    @Override
    public final boolean isAvailable(@NonNull Context context) {
        return true;
    }

    @Override
    public final void show(@NonNull Activity activity, @NonNull OfferWallKey offerWallKey) {

    }

    @Override
    public final void onActivityStart(@NonNull Activity activity) {

    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    @Override
    public final void openUrl(@NonNull Activity activity, @NonNull String url) {
        // An exception raised while creating or starting the activity is passed to
        // CrashReporter.recordException instead of propagating to the caller.
        try {
            final Intent intent = new Intent(activity, AppLuckWebViewActivity.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }
}
