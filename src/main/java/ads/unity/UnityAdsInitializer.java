/*
 * Sets up Unity Ads as an AdsProvider: initialize starts the SDK with the stored game id and debug
 * flag, then commits two metadata entries, and activity creation needs no work.
 */
package ads.unity;

import app.ads.provider.AdsProvider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

public final class UnityAdsInitializer implements AdsProvider {
    public final String gameId;

    public UnityAdsInitializer(@NonNull String gameId) {
        this.gameId = gameId;
    }

    @Override
    public final void initialize(@NonNull Context context, boolean debug) {
        // The SDK reports the initialization result to a UnityInitListener, and the metadata below
        // is committed without waiting for that result.
        UnityAds.initialize(context, gameId, debug, new UnityInitListener());

        final MetaData data = new MetaData(context);
        data.set("privacy.mode", "none");
        data.commit();

        final MetaData nonBehavioralData = new MetaData(context);
        nonBehavioralData.set("user.nonbehavioral", Boolean.FALSE);
        nonBehavioralData.commit();
    }

    @Override
    public final void onActivityCreated(@NonNull Activity activity) {

    }
}
