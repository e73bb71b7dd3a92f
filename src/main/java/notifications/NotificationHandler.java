package notifications;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;

import java.util.Map;

import settings.ProviderSettings;

/**
 * Shows pushed messages and opens the app when one is tapped.
 */
public final class NotificationHandler {

    public final Context context;
    public final ProviderSettings providerSettings;
    public final NotificationBuilder builder;

    public NotificationHandler(@NonNull Context context, @NonNull ProviderSettings providerSettings,
            @NonNull NotificationBuilder builder) {
        this.context = context;
        this.providerSettings = providerSettings;
        this.builder = builder;
    }

    /**
     * Shows the message; tapping it reaches FCMNotificationOpenedReceiver with the message's data
     * as extras. A message addressed to another account ("account_id") is dropped.
     */
    public void handleMessage(@NonNull Map<String, String> data) {
        String accountId = data.get("account_id");
        if (accountId != null && !accountId.equals(String.valueOf(providerSettings.getAccountId()))) {
            return;
        }
        Intent opened = new Intent(context, FCMNotificationOpenedReceiver.class);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            opened.putExtra(entry.getKey(), entry.getValue());
        }
        builder.show(data, opened);
    }

    /**
     * Starts the app with the tapped message's extras: "type" "start_web_page" with "url", or
     * "select_tab" with "tab", which the home screen reads.
     */
    public void handleOpened(@NonNull Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            launch.putExtras(extras);
        }
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(launch);
    }
}
