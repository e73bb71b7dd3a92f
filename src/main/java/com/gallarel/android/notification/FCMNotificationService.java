/*
 * Connects Firebase Cloud Messaging to the app: message payloads go to the NotificationHandler,
 * and each new push token is saved in TrackingSettings and, when an account id is set, sent
 * through ServerApi as a TokenUploadTask. The public fields are injected in onCreate, so they are
 * usable only after it has run.
 */
package com.gallarel.android.notification;

import androidx.annotation.NonNull;

import api.ApiTask;
import api.PushTokenRequest;

import com.gallarel.android.api.BuzzBreakException;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import di.ComponentProvider;

import network.ServerApi;

import notifications.NotificationHandler;

import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * Receives push messages and new push tokens. Its fields are filled by the core graph.
 */
public class FCMNotificationService extends FirebaseMessagingService {

    public TrackingSettings settings;
    public ServerApi worker;
    public ProviderSettings storage;
    public NotificationHandler notificationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        ((ComponentProvider) getApplicationContext()).getComponent().injectService(this);
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        notificationHandler.handleMessage(message.getData());
    }

    /** Keeps the token, and uploads it while an account is signed in. */
    @Override
    public void onNewToken(@NonNull String token) {
        settings.putString("fcm_token", token);
        // An account id of zero or less means no one is signed in; the token is then only kept in
        // settings.
        if (storage.getAccountId() > 0) {
            worker.submit(new TokenUploadTask(token));
        }
    }

    public static final class TokenUploadTask extends ApiTask {
        public final String token;

        public TokenUploadTask(@NonNull String token) {
            // The task carries its token in its own field and passes null to ApiTask's
            // constructor.
            super(null);
            this.token = token;
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            return new PushTokenRequest(client, token).send();
        }

        /**
         * Results are ignored on success and on failure alike; a failed upload is not retried
         * here.
         */
        @Override
        public final void onSuccess(@NonNull Object result) { }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) { }
    }
}
