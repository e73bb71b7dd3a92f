// Stands in for an AppLovin SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.widget.ImageView;

public final class l_2 {
    public static void d(Uri uri, ImageView view) {
    }
}
