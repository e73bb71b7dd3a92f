package app.login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.AccountInfo;
import app.events.AnalyticsTracker;
import app.offerwall.OfferWallManager;
import app.tracking.TrackingManager;
import app.ui.HomeActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import crash.report.CrashReporter;

import network.ServerApi;

import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * The app's login state: the login handler the application makes, the callback of the login under
 * way, and the stored account.
 */
public final class LoginManager {

    /** What a login asked for by a screen or the page ends in. */
    public interface LoginCallback {
        void onLoginSuccess(long accountId, @NonNull String token);

        void onLoginFailed(@Nullable String errorMsg);

        void onLoginCancelled();
    }

    public final Context context;
    public final ProviderSettings accountSettings;
    public final ServerApi serverApi;
    public final TrackingManager tracking;
    public final TrackingSettings trackingSettings;
    public final AnalyticsTracker analytics;
    public final OfferWallManager offerWallManager;
    @Nullable
    public LoginHandler loginHandler;
    @Nullable
    public LoginCallback callback;

    public LoginManager(@NonNull Context context, @NonNull ProviderSettings accountSettings,
            @NonNull ServerApi serverApi, @NonNull TrackingManager tracking,
            @NonNull TrackingSettings trackingSettings, @NonNull AnalyticsTracker analytics,
            @NonNull OfferWallManager offerWallManager) {
        this.context = context;
        this.accountSettings = accountSettings;
        this.serverApi = serverApi;
        this.tracking = tracking;
        this.trackingSettings = trackingSettings;
        this.analytics = analytics;
        this.offerWallManager = offerWallManager;
    }

    public boolean isLoggedIn() {
        return accountSettings.getAccountId() > 0 && trackingSettings.isLoggedIn();
    }

    @Nullable
    public String getToken() {
        return trackingSettings.getAccountToken();
    }

    public void setToken(@Nullable String token) {
        trackingSettings.setAccountToken(token);
    }

    /**
     * Takes on the account the home screen restored or signed in: analytics and crash reports are
     * tagged with its id, as at start-up.
     */
    public void bind(@NonNull HomeActivity activity, @NonNull AccountInfo account) {
        long accountId = accountSettings.getAccountId();
        if (accountId > 0) {
            FirebaseAnalytics.getInstance(activity).setUserId(String.valueOf(accountId));
            CrashReporter.setUserId(String.valueOf(accountId));
        }
    }
}
