package com.applovin.exoplayer2.b;

import android.os.Bundle;

import com.applovin.exoplayer2.g_2;

/**
 * Creator that rebuilds a d_2 from the bundle keys d_2 reads.
 */
public final class z_2 implements g_2.a_2<d_2> {
    public static final z_2 a = new z_2();

    @Override // com.applovin.exoplayer2.g_2.a_2
    public final d_2 fromBundle(Bundle bundle) {
        return d_2.a(bundle);
    }
}
