package app.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.notification.FCMNotificationService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The push token Firebase hands out at start-up: kept, and uploaded while an account is signed in,
 * as a new token is.
 */
public final class FcmTokenListener implements OnCompleteListener<String> {

    public final TrackingManager tracking;
    public final Context context;

    public FcmTokenListener(@NonNull TrackingManager tracking, @NonNull Context context) {
        this.tracking = tracking;
        this.context = context;
    }

    @Override
    public void onComplete(@NonNull Task<String> task) {
        if (!task.isSuccessful()) {
            return;
        }
        String token = task.getResult();
        if (token == null) {
            return;
        }
        tracking.keyValueStore.putString("fcm_token", token);
        if (tracking.accountSettings.getAccountId() > 0) {
            tracking.requestExecutor.submit(new FCMNotificationService.TokenUploadTask(token));
        }
    }
}
