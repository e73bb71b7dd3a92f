/*
 * Loads one Pangle banner, always sized 320 by 50, for the ad unit's id and reports the result to
 * the listener given at construction. In the waterfall that listener is the AdLoadFlow. The
 * context passed to start is not read.
 */
package ads.banner;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import ads.core.BaseAdController;

/**
 * Loads a Pangle banner for the ad unit; the loaded banner goes to the listener as a
 * PagBannerAdWrapper.
 */
public final class PagBannerLoader extends BaseAdController {

    public PagBannerLoader(@NonNull AdSession session, @NonNull AdInfo info, @NonNull AdListener listener) {
        super(session, info, listener);
    }

    @Override
    public final void start(@NonNull Context context) {
        // The size is fixed, so every unit of this network is requested at 320 by 50 whatever the
        // container.
        PAGBannerAd.loadAd(info.getUnitId(), new PAGBannerRequest(PAGBannerSize.BANNER_W_320_H_50),
                new PAGBannerAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGBannerAd banner) {
                        listener.onLoaded(session, info, new PagBannerAdWrapper(session, info, banner));
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The error code is dropped; only the message reaches the listener, which
                        // AdLoadFlow logs with its load_ad_failure step.
                        listener.onLoadFailed(session, info, message);
                    }
                });
    }
}
