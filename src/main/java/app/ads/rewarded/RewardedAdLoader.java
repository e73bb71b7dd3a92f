/*
 * Loads an AppLovin MAX rewarded ad for the unit id in the ad info and passes its events on. start
 * needs an Activity; any other context is reported as a load failure and nothing is loaded. When
 * the ad loads, it is wrapped in a LoadedRewardedAd, stored in loadedAd and handed to the base
 * listener's onLoaded. Display, click and hide events then go to that wrapper's displayListener
 * when one is set. A completed video sets the wrapper's rewarded flag, and onAdHidden reports that
 * flag.
 */
package app.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import adflow.AdLoadFlow;
import adflow.AdShowFlow;

import ads.core.AdStarter;
import ads.core.BaseAdController;

import adbase.ShowableAd;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.google.firebase.sessions.i_2;
import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

import loadedads.LoadedRewardedAd;

public final class RewardedAdLoader extends BaseAdController {

    /**
     * Set only in onAdLoaded; each display callback drops its event while this is null.
     */
    public LoadedRewardedAd loadedAd;

    public RewardedAdLoader(@NonNull AdSession adSession, @NonNull AdInfo adInfo, @NonNull AdStarter.AdListener rpcCallback) {
        super(adSession, adInfo, rpcCallback);
    }

    @Override
    public final void start(@NonNull Context context) {
        // The MAX instance is obtained with an Activity, so other contexts fail here before the
        // SDK is called.
        if (!(context instanceof Activity)) {
            listener.onLoadFailed(session, info, "Context is not Activity");
            return;
        }

        final MaxRewardedAd maxRewardedAd = MaxRewardedAd.getInstance(info.getUnitId(), (Activity) context);
        maxRewardedAd.setRevenueListener(new i_2(this));
        // The listener is attached before loadAd below, so the load result is not missed.
        maxRewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public final void onAdLoaded(@NonNull MaxAd ad) {
                RewardedAdLoader rewardedAdLoader = RewardedAdLoader.this;
                // The field and the local are assigned in one step, so later display callbacks
                // find the same wrapper that onLoaded received.
                LoadedRewardedAd loaded = rewardedAdLoader.loadedAd = new LoadedRewardedAd(rewardedAdLoader.session, rewardedAdLoader.info, maxRewardedAd);
                rewardedAdLoader.listener.onLoaded(rewardedAdLoader.session, rewardedAdLoader.info, loaded);
            }

            @Override
            public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
                // Only the error message is passed on, and loadedAd keeps whatever value it had.
                listener.onLoadFailed(session, info, maxError.getMessage());
            }

            @Override
            public final void onAdDisplayed(@NonNull MaxAd ad) {
                // Each display callback reads loadedAd and its displayListener at call time and
                // does nothing if either is null.
                LoadedRewardedAd current = loadedAd;
                if (current != null) {
                    ShowableAd.AdEventCallback listener = current.displayListener;
                    if (listener != null) {
                        listener.onAdDisplayed(current.session, current.info);
                    }
                }
            }

            @Override
            public final void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError maxError) {
                LoadedRewardedAd current = loadedAd;
                if (current != null) {
                    String message = maxError.getMessage();
                    ShowableAd.AdEventCallback listener = current.displayListener;
                    if (listener != null) {
                        listener.onAdDisplayFailed(current.session, current.info, message);
                    }
                }
            }

            @Override
            public final void onAdClicked(@NonNull MaxAd ad) {
                LoadedRewardedAd current = loadedAd;
                if (current != null) {
                    ShowableAd.AdEventCallback listener = current.displayListener;
                    if (listener != null) {
                        listener.onAdClicked(current.session, current.info);
                    }
                }
            }

            @Override
            public final void onAdHidden(@NonNull MaxAd ad) {
                LoadedRewardedAd current = loadedAd;
                if (current != null) {
                    ShowableAd.AdEventCallback listener = current.displayListener;
                    if (listener != null) {
                        // The flag is true only if onRewardedVideoCompleted ran for this wrapper
                        // before the ad was hidden.
                        listener.onAdHidden(current.session, current.info, current.rewarded);
                    }
                }
            }

            @Override
            public final void onRewardedVideoStarted(@NonNull MaxAd ad) {
            }

            @Override
            public final void onRewardedVideoCompleted(@NonNull MaxAd ad) {
                // The reward is marked when the video completes; onRewardedVideoStarted and
                // onUserRewarded do nothing.
                LoadedRewardedAd current = loadedAd;
                if (current != null) {
                    current.rewarded = true;
                }
            }

            @Override
            public final void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
            }
        });
        // Starts the load; the result arrives through the listener set above.
        maxRewardedAd.loadAd();
    }
}
