// Stands in for Pangle's PAGBannerAd: loads a test banner (or fails for a unit id marked failing in stub.ads.AdNetwork) whose view reports show and clicks once on screen.
package com.bytedance.sdk.openadsdk.api.banner;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import stub.ads.AdNetwork;

public class PAGBannerAd {
    private final FrameLayout view;
    private PAGBannerAdInteractionListener listener;

    public PAGBannerAd(Context context) {
        view = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (listener == null) {
                    return;
                }
                listener.onAdShowed();
                AdNetwork.onScreen(new AdNetwork.Screen() {
                    @Override
                    public void click() {
                        listener.onAdClicked();
                    }

                    @Override
                    public void close() {
                        listener.onAdDismissed();
                    }
                });
            }
        };
    }

    /** Answers on the main thread. Pangle keeps the context its init got; nothing inits this one, so it takes the application's. */
    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdNetwork.loadFails(slotId)) {
                listener.onError(20001, "No fill");
            } else {
                listener.onAdLoaded(new PAGBannerAd(ActivityThread.currentApplication()));
            }
        });
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
