// Stands in for Firebase Messaging's RemoteMessage: the data payload of one push message.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    @NonNull
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Unlike Firebase, reserved keys such as from or google.-prefixed ones are kept.
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
