// Stands in for the Crashlytics wrapper that hands a report task to the background worker.
package com.google.firebase.crashlytics.internal.common;

import androidx.annotation.NonNull;

public final class i_2 implements Runnable {
    public final u_2 task;

    public i_2(@NonNull u_2 task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
