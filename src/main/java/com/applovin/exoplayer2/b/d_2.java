/*
 * Holds an immutable set of four audio attribute ints: content type, flags, usage and allowed
 * capture policy. Instances are built through the nested builder a_2 or restored from a Bundle.
 * They compare and hash by those four ints, and dA builds the platform AudioAttributes on first
 * call and then caches it. The default instance jD has content type 0, flags 0, usage 1 and
 * capture policy 1.
 */
package com.applovin.exoplayer2.b;

import android.media.AudioAttributes;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.applovin.exoplayer2.tasks.ai;

public final class d_2 implements com.applovin.exoplayer2.g_2 {
    public static final d_2 jD = new a_2().dB();
    public static final com.applovin.exoplayer2.g_2.a_2<d_2> br = z_2.a;
    public final int jH;
    public final int jE;
    public final int jF;
    @Nullable
    private AudioAttributes jI;
    public final int jG;

    public static final class a_2 {
        private int jE;
        private int jF;
        /**
         * Usage and capture policy start at 1, and content type and flags at 0; any setter left
         * uncalled keeps its start value.
         */
        private int jH = 1;
        private int jG = 1;

        public a_2() {
            this.jE = 0;
            this.jF = 0;
        }

        public a_2 au(int allowedCapturePolicy) {
            this.jH = allowedCapturePolicy;
            return this;
        }

        public d_2 dB() {
            return new d_2(this.jE, this.jF, this.jG, this.jH);
        }

        public a_2 ar(int contentType) {
            this.jE = contentType;
            return this;
        }

        public a_2 as(int flags) {
            this.jF = flags;
            return this;
        }

        public a_2 at(int usage) {
            this.jG = usage;
            return this;
        }
    }

    private d_2(int contentType, int flags, int usage, int allowedCapturePolicy) {
        this.jE = contentType;
        this.jF = flags;
        this.jG = usage;
        this.jH = allowedCapturePolicy;
    }

    // Bundle key for a field index, written in base 36
    private static String t(int i) {
        return Integer.toString(i, 36);
    }

    private static d_2 t(Bundle bundle) {
        a_2 builder = new a_2();
        // Each key is optional, and a missing one keeps the builder's start value, so an empty
        // bundle restores a value equal to jD; indexes 0 to 3 give the keys "0" to "3".
        if (bundle.containsKey(t(0))) {
            builder.ar(bundle.getInt(t(0)));
        }
        if (bundle.containsKey(t(1))) {
            builder.as(bundle.getInt(t(1)));
        }
        if (bundle.containsKey(t(2))) {
            builder.at(bundle.getInt(t(2)));
        }
        if (bundle.containsKey(t(3))) {
            builder.au(bundle.getInt(t(3)));
        }
        return builder.dB();
    }

    // Built once on first use; the capture policy is only applied from API 29
    @RequiresApi(21)
    public AudioAttributes dA() {
        if (this.jI == null) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder().setContentType(this.jE).setFlags(this.jF).setUsage(this.jG);
            if (ai.acV >= 29) {
                builder.setAllowedCapturePolicy(this.jH);
            }
            this.jI = builder.build();
        }
        return this.jI;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass is never equal, and all four ints must
        // match.
        return obj != null && d_2.class == obj.getClass() && this.jE == ((d_2) obj).jE && this.jF == ((d_2) obj).jF && this.jG == ((d_2) obj).jG && this.jH == ((d_2) obj).jH;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 31 from a seed of 527; for jD that is
        // ((527*31+0)*31+1)*31+1 = 15699889.
        return ((((((this.jE + 527) * 31) + this.jF) * 31) + this.jG) * 31) + this.jH;
    }

    /**
     * Public entry for restoring an instance from a Bundle.
     */
    public static d_2 a(Bundle bundle) {
        return t(bundle);
    }
}
