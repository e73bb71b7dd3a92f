// Stands in for Firebase Messaging: the device's push token is the one a run or test gives it.
package com.google.firebase.messaging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    /** The token handed out; null makes every token request fail as without Play services. */
    @Nullable
    public static volatile String token;

    @NonNull
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            source.setResult(a());
        } catch (IOException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /** The blocking token call. */
    @NonNull
    public String a() throws IOException {
        String value = token;
        if (value == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        return value;
    }
}
