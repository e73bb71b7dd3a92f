/*
 * Relays AppLovin MAX banner view events for one MaxBannerAd to the callback that was passed to
 * MaxBannerAd.show. Clicks are forwarded with the banner's session and ad info. Display failures
 * are reported as an "ad_flow" analytics event through the callback's manager. Every other
 * lifecycle event is ignored. The callback must be a BannerAdManager.ShowCallback, since both
 * handled events cast it to that type.
 */
package app.ads.applovin;

import adflow.BannerAdManager;

import androidx.annotation.NonNull;

import bannerad.BannerAdSession;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import java.util.Map;

public final class BannerAdListener implements MaxAdViewAdListener {

  public final MaxBannerAd banner;
  public final BannerAdSession.BannerListener callback;

  public BannerAdListener(MaxBannerAd imp, BannerAdSession.BannerListener callbackList) {
    this.banner = imp;
    this.callback = callbackList;
  }

  @Override
  public final void onAdClicked(@NonNull MaxAd ad) {
    ((BannerAdManager.ShowCallback) this.callback).onBannerClicked(this.banner.session, this.banner.info);
  }

  @Override
  public final void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
    AdSession session = this.banner.session;
    AdInfo info = this.banner.info;
    String message = error.getMessage();
    BannerAdManager.ShowCallback showCallback = (BannerAdManager.ShowCallback) this.callback;
    BannerAdManager manager = showCallback.manager;
    // The index is read from the callback's loader when the failure happens, not from the banner
    // itself.
    int adInfoIndex = showCallback.loader.getAdInfoIndex();
    // The map starts from the manager's params for this placement and session. Step, platform,
    // unit id, index and the SDK error message are added on top before it is sent.
    Map<String, Object> params = manager.buildParams(session.getPlacement(), session.sessionId);
    params.put("flow_step", "show_failure");
    params.put("platform", info.getPlatform());
    params.put("unit_id", info.getUnitId());
    params.put("ad_info_index", adInfoIndex);
    params.put("message", message);
    manager.analytics.trackEvent("ad_flow", params);
  }

  /**
   * A successful display is not reported here, because MaxBannerAd.show already calls
   * onBannerShown when it attaches the view.
   */
  @Override
  public final void onAdDisplayed(@NonNull MaxAd ad) {
  }

  @Override
  public final void onAdExpanded(@NonNull MaxAd ad) {
  }

  @Override
  public final void onAdCollapsed(@NonNull MaxAd ad) { }

  @Override
  public final void onAdHidden(@NonNull MaxAd ad) { }

  @Override
  public final void onAdLoaded(@NonNull MaxAd ad) { }

  @Override
  public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) { }

}
