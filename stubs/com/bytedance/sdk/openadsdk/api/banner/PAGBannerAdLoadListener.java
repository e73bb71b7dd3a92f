// Stands in for Pangle's PAGBannerAdLoadListener: hears whether a banner loaded.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd banner);

    void onError(int code, String message);
}
