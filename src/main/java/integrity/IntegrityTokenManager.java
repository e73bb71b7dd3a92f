package integrity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.AnalyticsTracker;

import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.d_2;

import java.util.HashMap;

import settings.TrackingSettings;

/**
 * Play Integrity for the page: prepares the standard token provider for the cloud project the
 * account's profile names, and reports the flow's steps as "integrity_event".
 */
public final class IntegrityTokenManager {

    /** The answer to the page's token request. */
    public interface Callback {
        void onSuccess(@NonNull String token);

        void onFailure(@NonNull String error);
    }

    public final Context context;
    public final TrackingSettings trackingSettings;
    public final AnalyticsTracker analytics;
    /** Null until prepareTokenProvider has succeeded. */
    @Nullable
    public volatile d_2.c_2 tokenProvider;

    public IntegrityTokenManager(@NonNull Context context, @NonNull TrackingSettings trackingSettings,
            @NonNull AnalyticsTracker analytics) {
        this.context = context;
        this.trackingSettings = trackingSettings;
        this.analytics = analytics;
    }

    /** The Google Cloud project number of the profile; 0 when none is configured. */
    public long getCloudProjectNumber() {
        String number = trackingSettings.getString("cloud_project_number");
        if (TextUtils.isEmpty(number)) {
            return 0L;
        }
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public void prepareTokenProvider() {
        long number = getCloudProjectNumber();
        if (number == 0L) {
            return;
        }
        IntegrityManagerFactory.createStandard(context)
                .prepareIntegrityToken(d_2.PrepareIntegrityTokenRequest.builder()
                        .setCloudProjectNumber(number)
                        .build())
                .addOnSuccessListener(provider -> tokenProvider = provider)
                .addOnFailureListener(e -> reportFailure("", String.valueOf(e.getMessage())));
    }

    public void reportFailure(@Nullable String requestHash, @NonNull String message) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("flow_step", "request_integrity_token_failure");
        params.put("request_hash", requestHash);
        params.put("message", message);
        analytics.trackEvent("integrity_event", params);
    }
}
