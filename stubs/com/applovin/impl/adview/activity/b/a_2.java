// Stands in for an AppLovin SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.impl.adview.activity.b;

import com.applovin.impl.adview.n_2;

public class a_2 {
    public static void d(n_2 view, Runnable action) {
    }

    public static void e(a_2 target, String value) {
    }
}
