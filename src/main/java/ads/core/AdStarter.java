package ads.core;

import android.content.Context;

import androidx.annotation.NonNull;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.models.AdInfo;

/**
 * Starts an ad flow; each implementation decides when and on which thread.
 */
public interface AdStarter {
    void start(@NonNull Context context);

    /**
     * Hears how a controller's load ended.
     */
    interface AdListener {
        /** ad is the loader's ready ad: a ShowableAd, or a BannerAdSession for banners. */
        void onLoaded(AdSession session, AdInfo info, Object ad);

        void onLoadFailed(AdSession session, AdInfo info, String message);
    }
}
