package app.web;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import tracking.PageTracker;

public final class WebFragmentCallback implements PageTracker.Callback {
  public final WheelWebViewFragment fragment;

  public WebFragmentCallback(WheelWebViewFragment host) {
    this.fragment = host;
  }
}
