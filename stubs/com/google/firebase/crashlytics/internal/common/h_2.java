// Stands in for the Crashlytics background worker: runs submitted tasks one by one off the caller's thread.
package com.google.firebase.crashlytics.internal.common;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class h_2 {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Crashlytics Exception Handler");
        thread.setDaemon(true);
        return thread;
    });

    /** Submits a task. */
    public void b(@NonNull i_2 task) {
        executor.execute(task);
    }
}
