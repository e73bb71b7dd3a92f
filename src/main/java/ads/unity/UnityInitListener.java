/*
 * Receives the Unity Ads initialization result; neither callback does anything, so success and
 * failure leave the app's state unchanged.
 */
package ads.unity;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

public final class UnityInitListener implements IUnityAdsInitializationListener {
    public UnityInitListener() {

    }

    @Override
    public final void onInitializationComplete() {
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
    }
}
