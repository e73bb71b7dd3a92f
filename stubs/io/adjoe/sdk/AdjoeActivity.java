// Stands in for adjoe's offerwall activity.
package io.adjoe.sdk;

import android.app.Activity;

public class AdjoeActivity extends Activity {
}
