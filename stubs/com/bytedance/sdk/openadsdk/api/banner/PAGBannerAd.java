// Stands in for Pangle's PAGBannerAd: a loaded test banner whose view reports show and clicks once on screen.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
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
