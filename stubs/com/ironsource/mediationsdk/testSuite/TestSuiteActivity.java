// Stands in for IronSource's test-suite activity, reached only from the SDK branches of the app's R8 holders.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.view.ViewGroup;

public class TestSuiteActivity extends Activity {
    public ViewGroup container;
}
