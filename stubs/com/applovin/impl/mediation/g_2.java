// Stands in for an AppLovin SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.impl.mediation;

import android.app.Activity;

public class g_2 {
    public static void f(g_2 target, Activity activity) {
    }
}
