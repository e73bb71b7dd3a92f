// Stands in for the Crashlytics task that writes one non-fatal report into the controller.
package com.google.firebase.crashlytics.internal.common;

import androidx.annotation.NonNull;

public final class u_2 implements Runnable {
    public final s_2 core;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public u_2(@NonNull s_2 core, long timestamp, @NonNull Throwable throwable, @NonNull Thread thread) {
        this.core = core;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        core.nonFatals.add(throwable);
    }
}
