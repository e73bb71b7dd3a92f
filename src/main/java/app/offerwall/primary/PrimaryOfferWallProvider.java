package app.offerwall.primary;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.AnalyticsTracker;

import com.gallarel.android.models.OfferWallKey;

import crash.report.CrashReporter;

import io.adjoe.sdk.Adjoe;
import io.adjoe.sdk.AdjoeException;
import io.adjoe.sdk.AdjoeInitialisationListener;

import offerwall.provider.OfferWallProvider;

import settings.ProviderSettings;

import user.UserInfo;

/**
 * The adjoe playtime wall, registered under the name adjoe. The server's key is the SDK hash; the
 * wall is ready once adjoe is initialized with it.
 */
public final class PrimaryOfferWallProvider extends OfferWallProvider implements AdjoeInitialisationListener {

    /** The SDK hash of the last key shown; null until the keys arrived. */
    @Nullable
    public String sdkHash;

    public PrimaryOfferWallProvider(@NonNull ProviderSettings config,
                                    @NonNull AnalyticsTracker tracker,
                                    boolean isEnabled) {
        super("adjoe", config);
    }

    @Override
    public final boolean isAvailable(@NonNull Context context) {
        return Adjoe.isInitialized();
    }

    @Override
    public final void show(@NonNull Activity activity, @NonNull OfferWallKey offerWallKey) {
        sdkHash = offerWallKey.getKey();
        Adjoe.init(activity, sdkHash, this);
    }

    /**
     * Initializes adjoe again when an earlier init failed, so a later request can show the wall.
     */
    @Override
    public final void onActivityStart(@NonNull Activity activity) {
        if (sdkHash != null && !Adjoe.isInitialized()) {
            Adjoe.init(activity, sdkHash, this);
        }
    }

    @Override
    public final void onResume() {

    }

    @Override
    public final void onPause() {

    }

    /**
     * The adjoe wall has no placements, so the unit id is not used.
     */
    @Override
    public final void openUrl(@NonNull Activity activity, @NonNull String url) {
        try {
            activity.startActivity(Adjoe.getOfferwallIntent(activity));
        } catch (AdjoeException e) {
            CrashReporter.recordException(e);
        }
    }

    public final void setUserProfile(@NonNull Context context, @NonNull UserInfo userInfo) {
        Adjoe.setProfile(context, userInfo.gender, userInfo.birthday);
    }

    @Override
    public final void onInitialisationFinished() {
    }

    @Override
    public final void onInitialisationError(Exception e) {
        CrashReporter.recordException(e);
    }
}
