/*
 * Loads an AppLovin MAX banner for one ad unit and reports the result to the AdStarter listener.
 * The constructor hands session, info and listener to BaseAdController. start then builds the
 * view, attaches a callback listener and begins loading, so no result arrives before start is
 * called.
 */
package adbanner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import app.ads.applovin.MaxBannerAd;

import ads.core.AdStarter;
import ads.core.BaseAdController;

import ml.game.tilego.R;


public final class BannerAd extends BaseAdController {

    /**
     * Null until start runs and reassigned on each call. This is the view that gets wrapped in
     * MaxBannerAd after a successful load.
     */
    public MaxAdView adView;

    public BannerAd(@NonNull final AdSession session,@NonNull final AdInfo info,@NonNull final AdStarter.AdListener listener) {
        super(session,info,listener);
    }

    @Override
    public final void start(@NonNull final Context context) {
        adView = new MaxAdView(info.getUnitId(), context);
        // The banner_height dimension resource is read in pixels, so the height follows screen
        // density while the width fills the parent FrameLayout.
        final int heightPx = context.getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));
        // The listener is attached before loadAd so no load result is missed. Only load success
        // and load failure are forwarded; the other callbacks are left empty.
        adView.setListener(new MaxAdViewAdListener() {

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId,@NonNull MaxError maxError) {
                // Only the error's message text reaches the listener; the ad unit id and the rest
                // of the MaxError are dropped.
                listener.onLoadFailed(session, info, maxError.getMessage());
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {}

            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                // Reads the adView field when the callback runs, so the wrapper holds whichever
                // view start assigned last.
                listener.onLoaded(session,
                        info,
                        new MaxBannerAd
                                (
                                        session,
                                        info,
                                        adView
                                ));
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {}

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {}

            @Override
            public void onAdExpanded(@NonNull MaxAd ad) {}

            @Override
            public void onAdCollapsed(@NonNull MaxAd ad) {}

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad,@NonNull MaxError maxError) {}
        });
        // Starts the request; the outcome comes back through onAdLoaded or onAdLoadFailed above.
        adView.loadAd();
    }
}
