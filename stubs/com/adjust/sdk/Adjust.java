// Stands in for Adjust (v4 API): on create it hands the config's listener the attribution a run or test gives it.
package com.adjust.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Adjust {

    /** The install's attribution; null leaves the listener uncalled. */
    @Nullable
    public static volatile AdjustAttribution attribution;

    private Adjust() {
    }

    public static void onCreate(@NonNull AdjustConfig config) {
        AdjustAttribution value = attribution;
        OnAttributionChangedListener listener = config.onAttributionChangedListener;
        if (value != null && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAttributionChanged(value));
        }
    }
}
