// Stands in for an IronSource SDK internal reached only from the SDK branches of the app's R8 holders. A controller of the page shown in its web view.
package com.ironsource;

import android.webkit.WebView;

public class ld_2 {
    public WebView c;
}
