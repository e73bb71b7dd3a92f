/*
 * Registers the app's notification channel group and one high-importance channel inside it, both
 * named after the configured app name. The ids come from AppConfig's CommonConfig.
 */
package app.util;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import app.config.AppConfig;

import com.gallarel.android.models.CommonConfig;

/**
 * Creates the notification group and channel that pushed messages are shown in (Android 8+).
 */
public final class PushSetup {

    private PushSetup() {
    }

    public static void setup(@NonNull Context context) {
        // Channels exist only from Android 8 (API 26), so earlier versions return before touching
        // NotificationManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        CommonConfig config = AppConfig.getInstance().commonConfig;
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannelGroup(
                new NotificationChannelGroup(config.getNotificationGroupId(), config.getAppName()));
        NotificationChannel channel = new NotificationChannel(config.getNotificationChannelId(),
                config.getAppName(), NotificationManager.IMPORTANCE_HIGH);
        // The group is created first so that the channel can be assigned to it.
        channel.setGroup(config.getNotificationGroupId());
        manager.createNotificationChannel(channel);
    }
}
