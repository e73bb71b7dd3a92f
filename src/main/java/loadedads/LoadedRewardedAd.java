package loadedads;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import adbase.AdRecord;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

/**
 * A loaded MAX rewarded ad. Its loader's MAX listener sends the show events to displayListener.
 */
public final class LoadedRewardedAd extends AdRecord {

    public final MaxRewardedAd maxRewardedAd;
    @Nullable
    public AdEventCallback displayListener;
    /** Set once the video was watched to the end. */
    public boolean rewarded;

    public LoadedRewardedAd(@NonNull AdSession session, @NonNull AdInfo info, @NonNull MaxRewardedAd maxRewardedAd) {
        super(session, info);
        this.maxRewardedAd = maxRewardedAd;
    }

    @Override
    public final void show(@NonNull Activity activity, @NonNull AdEventCallback callback) {
        displayListener = callback;
        maxRewardedAd.showAd();
    }

    @Override
    public final boolean isReady() {
        return maxRewardedAd.isReady();
    }
}
