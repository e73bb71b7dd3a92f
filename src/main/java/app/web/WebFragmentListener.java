package app.web;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import tracking.SessionTracker;

public final class WebFragmentListener implements SessionTracker.Listener {
  public final WheelWebViewFragment fragment;

  public WebFragmentListener(WheelWebViewFragment host) {
    this.fragment = host;
  }
}
