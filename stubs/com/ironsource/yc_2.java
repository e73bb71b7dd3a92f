// Stands in for an IronSource SDK internal reached only from the SDK branches of the app's R8 holders. A test-suite layout: the container c and its content d.
package com.ironsource;

import android.view.View;
import android.view.ViewGroup;

public class yc_2 {
    public ViewGroup c;
    public View d;
}
