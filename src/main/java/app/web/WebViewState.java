/*
 * ViewModel that keeps the web screen's banner ad unit id, extra data and loading flag across
 * configuration changes.
 */
package app.web;

import androidx.lifecycle.ViewModel;

public final class WebViewState extends ViewModel {
  public String bannerAdUnitId;
  public String bannerExtra;
  public boolean bannerLoading;
}
