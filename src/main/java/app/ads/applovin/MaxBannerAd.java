/*
 * Wraps a loaded MaxAdView as a banner session that can be placed into a container. show works
 * only while the view is held: it stops auto refresh, sets the revenue and event listeners, moves
 * the view from any previous parent into the given container and notifies the callback. destroy
 * releases the view, after which the banner is never ready again.
 */
package app.ads.applovin;

import adflow.BannerAdManager;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import bannerad.BannerAdSession;

import com.applovin.exoplayer2.a.o0_2;
import com.applovin.mediation.ads.MaxAdView;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import crash.report.CrashReporter;

public final class MaxBannerAd extends BannerAdSession {
  public MaxAdView adView;

  @Override
  public final boolean isReady() {
    // Readiness means only that the view has not been destroyed.
    return this.adView != null;
  }

  @Override
  public final boolean show(@NonNull FrameLayout adContainer, @NonNull BannerAdSession.BannerListener callbackList) {
    try {
      if (this.isReady()) {
        this.adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        this.adView.stopAutoRefresh();
        this.adView.setRevenueListener(new o0_2(this, callbackList));
        this.adView.setListener(new BannerAdListener(this, callbackList));
        // A view can have only one parent, so it is detached from any earlier container first;
        // otherwise addView would throw IllegalStateException.
        if (this.adView.getParent() instanceof ViewGroup) {
          ((ViewGroup)this.adView.getParent()).removeView(this.adView);
        }

        // Clearing the container first leaves this banner as its only child.
        adContainer.removeAllViews();
        adContainer.addView(this.adView);
        ((BannerAdManager.ShowCallback) callbackList).onBannerShown(this.session, this.info);
        return true;
      }
    } catch (Exception e) {
      // Any exception, including a callback that is not a ShowCallback, is recorded and turns into
      // a false result.
      CrashReporter.recordException(e);
    }

    return false;
  }

  @Override
  public final void destroy() {
    if (this.adView != null) {
      // Nulling the view makes a second destroy a no-op and makes isReady return false.
      this.adView.destroy();
      this.adView = null;
    }
  }

  public MaxBannerAd(@NonNull AdSession session, @NonNull AdInfo info, @NonNull MaxAdView adView) {
    super(session, info);
    this.adView = adView;
  }
}
