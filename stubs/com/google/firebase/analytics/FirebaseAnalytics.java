// Stands in for Firebase Analytics: keeps the logged events and the user id for a run or test to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    @Nullable
    public volatile String userId;

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        // Firebase Analytics checks event names and uploads events; this stub only appends them to
        // the list, with no checks.
        events.add(new Event(name, params));
    }

    public void setUserId(@Nullable String id) {
        userId = id;
    }

    public static final class Event {
        public final String name;
        @Nullable
        public final Bundle params;

        Event(String name, @Nullable Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}
