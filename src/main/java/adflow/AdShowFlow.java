package adflow;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adbase.ShowableAd;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

/**
 * A loaded fullscreen ad waiting to be shown, with the ad unit that loaded it and its place in the
 * waterfall. Its events reach the listener under the session it is shown for.
 */
public final class AdShowFlow implements ShowableAd.AdEventCallback {

    public interface Listener {
        void onAdClicked(@NonNull AdSession session, @NonNull AdInfo info);

        void onAdDismissed(@NonNull AdSession session, @NonNull AdInfo info, boolean completed);

        void onAdImpression(@NonNull AdSession session, @NonNull AdInfo info);

        void onAdShowFailed(@NonNull AdSession session, @NonNull AdInfo info, @Nullable String message);
    }

    public final ShowableAd ad;
    public final AdInfo adInfo;
    public final int adInfoIndex;
    @NonNull
    public AdSession session;
    @Nullable
    public Listener listener;

    public AdShowFlow(@NonNull ShowableAd ad, @NonNull AdSession session, @NonNull AdInfo adInfo, int adInfoIndex) {
        this.ad = ad;
        this.session = session;
        this.adInfo = adInfo;
        this.adInfoIndex = adInfoIndex;
    }

    /** The session the ad is shown for, in place of the one it was loaded for. */
    public void setSession(@NonNull AdSession session) {
        this.session = session;
    }

    @NonNull
    public AdInfo getAdInfo() {
        return adInfo;
    }

    public int getAdInfoIndex() {
        return adInfoIndex;
    }

    public boolean isReady() {
        return ad.isReady();
    }

    public void show(@NonNull Activity activity, @NonNull Listener listener) {
        this.listener = listener;
        ad.show(activity, this);
    }

    @Override
    public void onAdDisplayed(@NonNull AdSession session, @NonNull AdInfo info) {
        listener.onAdImpression(this.session, info);
    }

    @Override
    public void onAdDisplayFailed(@NonNull AdSession session, @NonNull AdInfo info, @Nullable String message) {
        listener.onAdShowFailed(this.session, info, message);
    }

    @Override
    public void onAdClicked(@NonNull AdSession session, @NonNull AdInfo info) {
        listener.onAdClicked(this.session, info);
    }

    @Override
    public void onAdHidden(@NonNull AdSession session, @NonNull AdInfo info, boolean rewarded) {
        listener.onAdDismissed(this.session, info, rewarded);
    }
}
