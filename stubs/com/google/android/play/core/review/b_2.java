// Stands in for Play Core's ReviewManager implementation (obfuscated b_2).
package com.google.android.play.core.review;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class b_2 {
    public final e_2 a;

    public b_2(@NonNull e_2 service) {
        this.a = service;
    }

    /** The review card is shown over the activity; the task ends when it is closed. */
    @NonNull
    public Task<Void> launchReviewFlow(@NonNull Activity activity, @NonNull ReviewInfo info) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> source.setResult(null));
        return source.getTask();
    }
}
