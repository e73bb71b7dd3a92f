// Stands in for AppLovin MAX's MaxAdView: a banner view that loads a test ad (or fails for a unit id marked failing in stub.ads.AdNetwork) and reports display, revenue and clicks once on screen.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import java.util.HashMap;
import java.util.Map;

import stub.ads.AdNetwork;

public final class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean loaded;
    private boolean destroyed;
    public final Map<String, String> extraParameters = new HashMap<>();
    public boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void stopAutoRefresh() {
        // Only sets a flag: this stub never reloads on its own, while MAX refreshes a banner on a
        // timer until auto refresh is stopped.
        autoRefresh = false;
    }

    public void loadAd() {
        main.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdNetwork.loadFails(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError("No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(new MaxAd(adUnitId));
            }
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!loaded || destroyed) {
            return;
        }
        MaxAd ad = new MaxAd(adUnitId);
        if (AdNetwork.showFails(adUnitId)) {
            listener.onAdDisplayFailed(ad, new MaxError("Display failed"));
            return;
        }
        listener.onAdDisplayed(ad);
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        AdNetwork.onScreen(new AdNetwork.Screen() {
            @Override
            public void click() {
                listener.onAdClicked(ad);
            }

            @Override
            public void close() {
                listener.onAdHidden(ad);
            }
        });
    }
}
