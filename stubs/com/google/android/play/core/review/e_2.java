// Stands in for Play Core's review service (obfuscated e_2): reaches the Play Store when it is installed.
package com.google.android.play.core.review;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import m7.h_2;
import m7.r_2;

public final class e_2 {
    public static final h_2 c = new h_2("ReviewService");

    /** The connection to the Play Store, null when it is not installed. */
    @Nullable
    public final r_2 a;
    public final String b;

    public e_2(@NonNull Context context) {
        this.b = context.getPackageName();
        r_2 connection = null;
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            connection = new r_2(c);
        } catch (PackageManager.NameNotFoundException e) {
            // No Play Store: every request fails.
        }
        this.a = connection;
    }
}
