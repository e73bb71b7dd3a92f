package com.gallarel.android.api;

import androidx.annotation.NonNull;

/**
 * A request to the app's server failed: no connection, an error status or an unreadable answer.
 */
public class BuzzBreakException extends Exception {

    public BuzzBreakException(@NonNull String message) {
        super(message);
    }
}
