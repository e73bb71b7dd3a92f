// Stands in for Play Core's ReviewInfo: the token of one granted review request, for the package that asked.
package com.google.android.play.core.review;

import androidx.annotation.NonNull;

public final class ReviewInfo {
    public final String packageName;

    public ReviewInfo(@NonNull String packageName) {
        this.packageName = packageName;
    }
}
