// Stands in for an internal of the ExoPlayer copy inside the AppLovin SDK, reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.exoplayer2.e.e;

import com.applovin.exoplayer2.e.h_2;

public final class d_2 {
    public static h_2[] a() {
        return new h_2[0];
    }
}
