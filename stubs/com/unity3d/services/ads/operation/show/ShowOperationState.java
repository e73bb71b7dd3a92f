// Stands in for a Unity Ads SDK internal reached only from the SDK branches of the app's R8 holders; the SDK's body is not the app's, so it keeps none.
package com.unity3d.services.ads.operation.show;

import com.unity3d.ads.UnityAds;

public class ShowOperationState {
    public static void a(ShowOperationState state, UnityAds.UnityAdsShowCompletionState completionState) {
    }
}
