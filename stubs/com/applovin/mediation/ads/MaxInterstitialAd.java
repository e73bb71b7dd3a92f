// Stands in for AppLovin MAX's MaxInterstitialAd: loads a test ad (or fails for a unit id marked failing in stub.ads.AdNetwork) and shows it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import stub.ads.AdNetwork;

/** Callbacks come on the main thread, as MAX posts them. */
public class MaxInterstitialAd {
    final String adUnitId;
    final Handler main = new Handler(Looper.getMainLooper());
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        // The activity is dropped here, while MAX keeps it to show the ad over.
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void loadAd() {
        main.post(() -> {
            if (AdNetwork.loadFails(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            } else {
                ready = true;
                listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        MaxAd ad = new MaxAd(adUnitId);
        if (!ready || AdNetwork.showFails(adUnitId)) {
            main.post(() -> listener.onAdDisplayFailed(ad, new MaxError(ready ? "Display failed" : "Ad not ready")));
            return;
        }
        // An ad is shown once.
        ready = false;
        main.post(() -> {
            onDisplayed(ad);
            AdNetwork.onScreen(new AdNetwork.Screen() {
                @Override
                public void click() {
                    listener.onAdClicked(ad);
                }

                @Override
                public void close() {
                    onClosed(ad);
                }

                @Override
                public void skip() {
                    listener.onAdHidden(ad);
                }
            });
        });
    }

    void onDisplayed(MaxAd ad) {
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    void onClosed(MaxAd ad) {
        listener.onAdHidden(ad);
    }
}
