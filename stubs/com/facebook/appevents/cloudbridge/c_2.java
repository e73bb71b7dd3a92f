// Stands in for a Facebook SDK internal reached only from the SDK branches of the app's R8 holders.
package com.facebook.appevents.cloudbridge;

import com.facebook.GraphRequest;

public final class c_2 {
    public static void a(GraphRequest request) {
        request.c();
    }
}
