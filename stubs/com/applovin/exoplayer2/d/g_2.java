// Stands in for an internal of the ExoPlayer copy inside the AppLovin SDK, reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.exoplayer2.d;

public class g_2 {
    public static class a_2 {
        public void hG() {
        }

        public static void d(a_2 dispatcher, g_2 session) {
        }

        public static void e(a_2 dispatcher, g_2 session) {
        }
    }
}
