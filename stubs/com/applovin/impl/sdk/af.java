// Stands in for an AppLovin SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.impl.sdk;

public final class af {
    public static void a(n_2 sdk) {
    }
}
