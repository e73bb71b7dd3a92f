/*
 * Lets the back key walk back through the fragment's web view history before the default back
 * handling runs.
 */
package app.web;

import android.view.KeyEvent;
import android.view.View;

import com.gallarel.android.ui.web.WebViewFragment;

public final class WebViewBackKeyListener implements View.OnKeyListener {
  public final WebViewFragment fragment;

  public WebViewBackKeyListener(WebViewFragment host) {
    this.fragment = host;
  }

  @Override
  public final boolean onKey(View view, int value, KeyEvent data) {
    WebViewFragment host = this.fragment;
    // Back key release navigates back inside the web view when it has history.
    if (value == KeyEvent.KEYCODE_BACK) {
      int action = data.getAction();
      // Only the key-up is consumed, and only when there is history to go back to. The key-down,
      // and any key-up with no history, return false so the event passes on.
      if (action == KeyEvent.ACTION_UP && host.webView.canGoBack()) {
        host.webView.goBack();
        return true;
      }
    }
    return false;
  }
}
