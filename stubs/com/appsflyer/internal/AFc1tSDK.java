// Stands in for an AppsFlyer SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.appsflyer.internal;

public class AFc1tSDK {
    public static void a(AFc1tSDK target) {
    }

    public static void b(AFc1tSDK target) {
    }
}
