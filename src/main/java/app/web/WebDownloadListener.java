/*
 * Forwards WebView download requests to the hosting WebViewFragment, passing only the URL. The
 * user agent, content disposition, MIME type and length are dropped.
 */
package app.web;

import android.webkit.DownloadListener;

import com.gallarel.android.ui.web.WebViewFragment;

public final class WebDownloadListener implements DownloadListener {
  public final WebViewFragment fragment;

  public WebDownloadListener(WebViewFragment host) {
    this.fragment = host;
  }

  @Override
  public final void onDownloadStart(String url, String userAgent, String contentdisposition, String mimetype, long contentlength) {
    this.fragment.onDownloadStart(url);
  }
}
