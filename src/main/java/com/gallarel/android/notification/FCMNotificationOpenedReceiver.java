package com.gallarel.android.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import di.ComponentProvider;

import notifications.NotificationHandler;

/**
 * Receives the tap on a push notification and opens the app with the message's extras.
 */
public class FCMNotificationOpenedReceiver extends BroadcastReceiver {

    public NotificationHandler notificationHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((ComponentProvider) context.getApplicationContext()).getComponent().injectReceiver(this);
        notificationHandler.handleOpened(intent);
    }
}
