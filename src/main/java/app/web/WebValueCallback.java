/*
 * Closes the hosting activity when a script result does not parse as true.
 */
package app.web;

import android.webkit.ValueCallback;

import androidx.fragment.app.Fragment;

import com.gallarel.android.ui.web.WheelWebViewFragment;

public final class WebValueCallback implements ValueCallback {
  public final WheelWebViewFragment fragment;

  @Override
  public final void onReceiveValue(Object response) {
    Fragment host = this.fragment;
    String result = (String)response;
    // parseBoolean returns false for null or any text other than true, ignoring case, so those
    // results finish the activity. A fragment with no activity is left alone.
    if (!Boolean.parseBoolean(result) && host.getActivity() != null) {
      host.getActivity().finish();
    }
  }

  public WebValueCallback(WheelWebViewFragment host) {
    this.fragment = host;
  }
}
