/*
 * Calls onStartGooglePlayInAppReviewComplete on the web page with the extra value when an in-app
 * review flow finishes.
 */
package app.web;

import androidx.annotation.Nullable;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import app.helpers.ReviewRequester;

public final class WebFragmentListener implements ReviewRequester.Listener {
  public final WheelWebViewFragment fragment;

  public WebFragmentListener(WheelWebViewFragment host) {
    this.fragment = host;
  }

  @Override
  public final void onReviewFlowFinished(@Nullable String extra) {
    // getContext is null once the fragment is detached, and in that case no script is run.
    if (this.fragment.getContext() != null) {
      this.fragment.evaluateScript(String.format("%s(\"%s\")", "javascript:onStartGooglePlayInAppReviewComplete", extra), null);
    }
  }
}
