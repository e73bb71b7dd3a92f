/*
 * Handles the cancel of a dialog for a WheelWebViewFragment's rewarded video manager. If the
 * manager's pending session is still loading, it is reset to idle. The page is then told through
 * onRewardedVideoAdLoadCanceled, provided the listener's fragment is still alive and attached.
 * Finally an "ad_flow" event with flow_step "cancel" is logged.
 */
package app.web;

import android.content.DialogInterface;

import ads.rewarded.RewardedAdManager;

import com.gallarel.android.ad.base.AdSession;
import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.Map;

public final class WheelCancelListener implements DialogInterface.OnCancelListener {
  public final WheelWebViewFragment fragment;

  @Override
  public final void onCancel(DialogInterface dialog) {
    RewardedAdManager adVideoManager = this.fragment.rewardedVideoManager;
    if (adVideoManager != null) {
      AdSession adSession = adVideoManager.pendingSession;
      // Sessions in any other status are left untouched, and nothing is logged for them.
      if (adSession != null && adSession.status == AdSession.AdStatus.LOADING) {
        adSession.status = AdSession.AdStatus.IDLE;
        RewardedAdManager.RewardListener rewardListener = adVideoManager.listener;
        if (rewardListener != null) {
          String placement = adSession.getPlacement();
          String sessionId = adVideoManager.pendingSession.sessionId;
          String extraData = adVideoManager.pendingSession.extraData;
          // The listener is cast to the fragment's RewardedAdCallback, which holds its fragment
          // through a weak reference. If that fragment is gone, the script call is skipped.
          WheelWebViewFragment.RewardedAdCallback videoCallback = (WheelWebViewFragment.RewardedAdCallback) rewardListener;
          if (videoCallback.fragmentRef.get() != null) {
            WheelWebViewFragment host = videoCallback.fragmentRef.get();
            if (host.getContext() != null) {
              host.evaluateScript(String.format("%s(\"%s\", \"%s\", \"%s\")",
                  "javascript:onRewardedVideoAdLoadCanceled", placement, sessionId, extraData), null);
            }
          }
        }

        // The analytics event is sent even when no listener is set or the fragment is gone.
        Map<String, Object> params = adVideoManager.buildParams(adVideoManager.pendingSession.getPlacement(), adVideoManager.pendingSession.sessionId);
        params.put("flow_step", "cancel");
        adVideoManager.analytics.trackEvent("ad_flow", params);
      }
    }

  }

  public WheelCancelListener(WheelWebViewFragment host) {
    this.fragment = host;
  }
}
