package app.offerwall.secondary;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.AnalyticsTracker;

import com.gallarel.android.models.OfferWallKey;
import com.ironsource.mediationsdk.IronSource;

import offerwall.provider.OfferWallProvider;

import settings.ProviderSettings;

/**
 * The IronSource offerwall, registered under the name ironsource. The server's key is the app
 * key; IronSource shows the wall over the activity it was last resumed with.
 */
public final class SecondaryOfferWallProvider extends OfferWallProvider {

    /** The activity the wall was set up or prepared in; pause and resume are passed on for it. */
    @Nullable
    public Activity activity;

    public SecondaryOfferWallProvider(@NonNull ProviderSettings config,
                                      @NonNull AnalyticsTracker tracker,
                                      boolean isEnabled) {
        super("ironsource", config);
    }

    @Override
    public final boolean isAvailable(@NonNull Context context) {
        return IronSource.isOfferwallAvailable();
    }

    @Override
    public final void show(@NonNull Activity activity, @NonNull OfferWallKey offerWallKey) {
        this.activity = activity;
        IronSource.initOfferwall(activity, offerWallKey.getKey());
    }

    @Override
    public final void onActivityStart(@NonNull Activity activity) {
        this.activity = activity;
        IronSource.onResume(activity);
    }

    @Override
    public final void onResume() {
        if (activity != null) {
            IronSource.onResume(activity);
        }
    }

    @Override
    public final void onPause() {
        if (activity != null) {
            IronSource.onPause(activity);
        }
    }

    /**
     * The unit id is the offerwall placement.
     */
    @Override
    public final void openUrl(@NonNull Activity activity, @NonNull String url) {
        IronSource.showOfferwall(url);
    }
}
