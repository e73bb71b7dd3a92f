// Stands in for an AppLovin SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.impl.mediation;

import com.applovin.impl.mediation.b.c_2;

public class b_2 {
    public static void a(b_2 target, c_2 ad) {
    }
}
