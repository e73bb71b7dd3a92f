/*
 * Wraps a loaded MAX interstitial together with its session and info so it can be shown through
 * the AdRecord interface. show attaches a revenue listener and an InterstitialAdListener bound to
 * the caller's callback, then displays the ad.
 */
package ads.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.applovin.exoplayer2.a.i0_2;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import adbase.AdRecord;
import adbase.ShowableAd.AdEventCallback;
import crash.report.CrashReporter;

public final class InterstitialAdWrapper extends AdRecord {

    public final MaxInterstitialAd interstitialAd;

    public InterstitialAdWrapper(@NonNull final AdSession session, @NonNull final AdInfo info, @NonNull
            final MaxInterstitialAd interstitialAd) {
        super(session, info);
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void show(@NonNull final Activity activity, @NonNull final AdEventCallback callback) {
        // Both listeners are set before showAd so that events raised during display go to this
        // call's callback.
        this.interstitialAd.setRevenueListener(new i0_2(this, callback));
        this.interstitialAd.setListener(new InterstitialAdListener(this, callback));
        try {
            this.interstitialAd.showAd();
        } catch (final Exception e) {
            CrashReporter.recordException(e);
        }
    }

    @Override
    public final boolean isReady() {
        return this.interstitialAd.isReady();
    }
}
