// Stands in for Firebase's FirebaseApp: initialising makes the one default app, once.
package com.google.firebase;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseApp {

    @Nullable
    private static FirebaseApp instance;

    private FirebaseApp() {
    }

    @Nullable
    public static synchronized FirebaseApp initializeApp(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
