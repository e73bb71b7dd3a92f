/*
 * Holds a WheelWebViewFragment as an ImageSaver callback; no callback methods are overridden here.
 */
package app.web;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import app.helpers.ImageSaver;

public final class WebFragmentCallback implements ImageSaver.Callback {
  public final WheelWebViewFragment fragment;

  public WebFragmentCallback(WheelWebViewFragment host) {
    this.fragment = host;
  }
}
