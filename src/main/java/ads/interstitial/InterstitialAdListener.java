/*
 * Forwards the display, display-failure, click and hide events of a MAX interstitial to an
 * AdEventCallback, tagging each with the session and info of the InterstitialAdWrapper it was
 * built for. InterstitialAdWrapper.show creates one for each call and installs it just before
 * showing.
 */
package ads.interstitial;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import adbase.ShowableAd.AdEventCallback;

public final class InterstitialAdListener implements MaxAdListener {

    public final AdEventCallback callback;
    public final InterstitialAdWrapper ad;

    public InterstitialAdListener(final InterstitialAdWrapper ad, final AdEventCallback callback) {
        this.ad = ad;
        this.callback = callback;
    }

    /**
     * Load success and load failure are not passed to the callback; only events from showing the
     * ad reach it.
     */
    @Override
    public final void onAdLoaded(@NonNull final MaxAd maxAd) {

    }

    @Override
    public final void onAdLoadFailed(@NonNull final String adUnitId, @NonNull final MaxError error) {

    }

    @Override
    public final void onAdDisplayed(@NonNull final MaxAd maxAd) {
        this.callback.onAdDisplayed(this.ad.session, this.ad.info);
    }

    /**
     * Only the MAX error's message text is forwarded, not the error object.
     */
    @Override
    public final void onAdDisplayFailed(@NonNull final MaxAd maxAd, @NonNull final MaxError error) {
        this.callback.onAdDisplayFailed(this.ad.session, this.ad.info, error.getMessage());
    }

    @Override
    public final void onAdClicked(@NonNull final MaxAd maxAd) {
        this.callback.onAdClicked(this.ad.session, this.ad.info);
    }

    @Override
    public final void onAdHidden(@NonNull final MaxAd maxAd) {
        this.callback.onAdHidden(this.ad.session, this.ad.info, false);
    }
}
