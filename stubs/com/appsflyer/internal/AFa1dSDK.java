// Stands in for an AppsFlyer SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.appsflyer.internal;

public class AFa1dSDK {
    public static void c(AFa1dSDK target) {
    }

    public static void d(AFa1dSDK target) {
    }
}
