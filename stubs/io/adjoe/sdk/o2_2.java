// Stands in for adjoe's usage-permission result hand-off (obfuscated name): the wall activity gets the answer and closes.
package io.adjoe.sdk;

import android.app.Activity;

public final class o2_2 {
    public static void a(AdjoeActivity activity, boolean granted) {
        activity.setResult(granted ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
