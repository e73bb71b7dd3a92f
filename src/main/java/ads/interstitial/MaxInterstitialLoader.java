/*
 * Creates a MAX interstitial for the ad unit against the Activity passed to start, sets a listener
 * that reports only how the load ends, and then calls loadAd. On success the same
 * MaxInterstitialAd object, wrapped, goes to the listener. The display, click and hide callbacks
 * of this listener do nothing.
 */
package ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ads.core.BaseAdController;

/**
 * Loads a MAX interstitial for the ad unit; the loaded ad goes to the listener as an
 * InterstitialAdWrapper, which sets its own listener when shown.
 */
public final class MaxInterstitialLoader extends BaseAdController {

    public MaxInterstitialLoader(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdListener listener) {
        super(session, info, listener);
    }

    @Override
    public final void start(@NonNull Context context) {
        // MAX needs an Activity to load a fullscreen ad.
        if (!(context instanceof Activity)) {
            // The failure is reported inside start itself, so AdLoadFlow moves on to the next unit
            // during the same call.
            listener.onLoadFailed(session, info, "Context is not Activity");
            return;
        }
        // Each start creates a new ad object, tied to this Activity.
        final MaxInterstitialAd interstitialAd = new MaxInterstitialAd(info.getUnitId(), (Activity) context);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(@NonNull MaxAd ad) {
                // The MaxAd argument is not used; the wrapper gets the interstitialAd object that
                // was loaded.
                listener.onLoaded(session, info, new InterstitialAdWrapper(session, info, interstitialAd));
            }

            @Override
            public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
                listener.onLoadFailed(session, info, error.getMessage());
            }

            @Override
            public void onAdDisplayed(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
            }

            @Override
            public void onAdClicked(@NonNull MaxAd ad) {
            }

            @Override
            public void onAdHidden(@NonNull MaxAd ad) {
            }
        });
        // Called after setListener, so the load result reaches the listener set above.
        interstitialAd.loadAd();
    }
}
