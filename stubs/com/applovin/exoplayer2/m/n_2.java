// Stands in for an internal of the ExoPlayer copy inside the AppLovin SDK, reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.exoplayer2.m;

import com.applovin.exoplayer2.c.e_2;

public class n_2 {
    public static class a_2 {
        public static void j(a_2 dispatcher, o_2 size) {
        }

        public static void c(a_2 dispatcher, e_2 counters) {
        }
    }
}
