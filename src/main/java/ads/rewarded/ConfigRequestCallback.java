/*
 * Handles the result of a config request for one placement and session. On success it saves the
 * returned config, logs a step under the "ad_flow" event and records the fetch time. On success or
 * failure it then calls RewardedAdManager.playOrFetch with the owner's pending session, but only
 * while that session is still LOADING. It reads and writes shared state on the owner: configStore,
 * lastLoadTimes and pendingSession.
 */
package ads.rewarded;

import android.app.Activity;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.ad.base.AdSession;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 配置拉取回调：成功时写入配置，随后继续处理待加载的会话。
 */
public final class ConfigRequestCallback implements RewardedAdManager.ConfigCallback {

    public final RewardedAdManager owner;
    public final String placement;
    public final String sessionId;
    /**
     * Held weakly so that a waiting callback does not keep the activity alive; playAd does not
     * show anything once the reference is cleared.
     */
    public final WeakReference<Activity> activityRef;
    public final String extra;
    public final RewardedAdManager.RewardListener listener;

    public ConfigRequestCallback(
        RewardedAdManager owner,
        String placement,
        String sessionId,
        WeakReference<Activity> activityRef,
        String extra,
        RewardedAdManager.RewardListener listener) {
        this.owner = owner;
        this.placement = placement;
        this.sessionId = sessionId;
        this.activityRef = activityRef;
        this.extra = extra;
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NonNull String config) {
        owner.configStore.saveAdConfig(placement, config);
        Map<String, Object> params = owner.buildParams(placement, sessionId);
        params.put("flow_step", "get_ad_config_success");
        owner.analytics.trackEvent("ad_flow", params);
        // canLoad measures from this uptimeMillis stamp, so later fetches for this placement wait
        // out the config's refresh interval.
        owner.lastLoadTimes.put(placement, SystemClock.uptimeMillis());
        AdSession pending = owner.pendingSession;
        // pendingSession is read from the owner when the callback runs, not when it is built, so a
        // session that has left LOADING (playing or failed) is not touched.
        if (pending != null && pending.status == AdSession.AdStatus.LOADING) {
            RewardedAdManager.playOrFetch(owner,
                activityRef,
                placement,
                pending,
                extra,
                listener);
        }
    }

    @Override
    public void onFailure(@Nullable String message) {
        AdSession pending = owner.pendingSession;
        // 配置拉取失败时仍用已保存的配置继续处理待加载的会话
        if (pending != null && pending.status == AdSession.AdStatus.LOADING) {
            RewardedAdManager.playOrFetch(owner,
                activityRef,
                placement,
                pending,
                extra,
                listener);
        }
        // The failure event is logged after playOrFetch, so any cache events that call logs come
        // before it; message may be null and is stored as given.
        Map<String, Object> params = owner.buildParams(placement, sessionId);
        params.put("flow_step", "get_ad_config_failure");
        params.put("message", message);
        owner.analytics.trackEvent("ad_flow", params);
    }
}
