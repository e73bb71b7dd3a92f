/*
 * Holds a loaded banner ad and places its view into a host layout. The banner field is also the
 * readiness flag. Once destroy has released the ad and nulled the field, show returns false. A
 * second destroy call does nothing because of the null check.
 */
package ads.banner;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import bannerad.BannerAdSession;

public final class PagBannerAdWrapper extends BannerAdSession {
    /**
     * Reference to the loaded and ready to "show" Ad
     * Will be null when not ready or destroyed
     */
    public PAGBannerAd banner;

    public PagBannerAdWrapper(@NonNull AdSession adSession, @NonNull AdInfo adInfo,
                              @NonNull PAGBannerAd banner) {
        super(adSession, adInfo);
        this.banner = banner;
    }

    @Override
    public final boolean show(@NonNull FrameLayout frameLayout, @NonNull BannerAdSession.BannerListener listener) {
        if (!isReady()) return false;
        banner.setAdInteractionListener(new BannerInteractionAdapter(this, listener));
        // Clearing the frame first leaves only this banner's view in it, even if show is called
        // twice or another ad's view was still attached.
        frameLayout.removeAllViews();
        frameLayout.addView(banner.getBannerView());
        return true;
    }

    @Override
    public final void destroy() {
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
    }

    @Override
    public final boolean isReady() {
        return banner != null;
    }
}
