// Stands in for Play Core's review-flow request (obfuscated c_2): the Play Store grants a ReviewInfo.
package com.google.android.play.core.review;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class c_2 {
    public final e_2 a;
    public final TaskCompletionSource<ReviewInfo> b;
    public final TaskCompletionSource<ReviewInfo> c;

    public c_2(@NonNull e_2 service, @NonNull TaskCompletionSource<ReviewInfo> source,
            @NonNull TaskCompletionSource<ReviewInfo> tracked) {
        this.a = service;
        this.b = source;
        this.c = tracked;
    }

    /** Runs once connected to the Play Store. */
    public void a() {
        b.setResult(new ReviewInfo(a.b));
    }
}
