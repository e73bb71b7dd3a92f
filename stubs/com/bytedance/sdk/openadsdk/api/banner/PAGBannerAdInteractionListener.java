// Stands in for Pangle's PAGBannerAdInteractionListener: show, click and dismiss callbacks of a banner.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
