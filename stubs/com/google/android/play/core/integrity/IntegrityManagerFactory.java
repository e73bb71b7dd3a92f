// Stands in for Play Integrity's IntegrityManagerFactory.
package com.google.android.play.core.integrity;

import android.content.Context;

import androidx.annotation.NonNull;

public final class IntegrityManagerFactory {

    private IntegrityManagerFactory() {
    }

    @NonNull
    public static d_2 createStandard(@NonNull Context context) {
        // The context is ignored here, while Play Integrity builds its manager from it.
        return new d_2();
    }
}
