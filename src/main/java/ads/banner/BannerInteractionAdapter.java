/*
 * Forwards banner show and click events from the ad SDK's interaction listener to a
 * BannerAdSession.BannerListener, passing the owning wrapper's session and info with each event.
 * PagBannerAdWrapper.show attaches a new one on every call, and dismissals are not forwarded.
 */
package ads.banner;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;

import bannerad.BannerAdSession;

public final class BannerInteractionAdapter implements PAGBannerAdInteractionListener {

    public final PagBannerAdWrapper ad;
    public final BannerAdSession.BannerListener listener;

    public BannerInteractionAdapter(PagBannerAdWrapper ad, BannerAdSession.BannerListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public final void onAdShowed() {
        listener.onBannerShown(ad.session, ad.info);
    }

    @Override
    public final void onAdClicked() {
        listener.onBannerClicked(ad.session, ad.info);
    }

    @Override
    public final void onAdDismissed() {
        // ignore
    }
}
