// Stands in for an internal of the ExoPlayer copy inside the AppLovin SDK, reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.tasks.m_2;

public final class a_2 {
    public static void h(b_2.a_2 listener, b_2 target) {
    }

    public static void j0(b_2.a_2 listener, e_2 format, b_2 target) {
    }

    public static void i0(b_2 target, m_2 flags) {
    }

    public static void o(a_2 collector) {
    }
}
