// Stands in for IronSource's offerwall screen.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class OfferwallActivity extends Activity {
}
