/*
 * Handles two bridge requests chosen by the constructor's mode. In mode 0 the payload parameter is
 * decoded from Base64 JSON into a parameter map, and the named event is logged both to Firebase
 * Analytics and to the fragment's analytics tracker. Any exception is recorded as a non-fatal
 * crash instead. In the offer wall mode the two string fields carry the platform and unit id, and
 * each attempt is traced as ad_flow events that share one random session id.
 */
package bridge.action;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import ml.game.tilego.R;
import app.events.AnalyticsTracker;
import app.offerwall.OfferWallManager;
import app.ui.InfoDialogFragment;
import device.DeviceUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import crash.report.CrashReporter;
import offerwall.provider.OfferWallProvider2;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class TrackEventAction extends BridgeAction {

    public final String event;
    public final String payload;
    public final ActionHost target;
    /** 0 logs an analytics event, any other value shows an offer wall. */
    public final int mode;

    public TrackEventAction(Context context, Uri uri, ActionHost target, int i) {
        super(context);
        this.mode = i;
        // Mode 1 stores platform in event and unit_id in payload; every other mode reads the event
        // and payload parameters.
        switch (i) {
            default:
                this.target = target;
                this.event = uri.getQueryParameter("event");
                this.payload = uri.getQueryParameter("payload");
                break;
            case 1:
                this.target = target;
                this.event = uri.getQueryParameter("platform");
                this.payload = uri.getQueryParameter("unit_id");
                break;
        }
    }

    @Override
    public void execute() {
        switch (mode) {
            case 0:
                try {
                    // payload is Base64 without line wraps, e.g. "eyJhIjoxfQ==" decodes
                    // to {"a":1}. The String is built with the default charset.
                    String eventParams = new String(Base64.decode(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                    String eventName = event;
                    // The JSON object is turned into a map once and reused, as a Bundle for
                    // Firebase and as the map for the tracker, so both receive the same
                    // parameters.
                    Map<String, Object> params = DeviceUtils.toMap(new JSONObject(eventParams));
                    WheelWebViewFragment fragment = (WheelWebViewFragment) target;
                    // Decoding runs before this check, so a bad payload is recorded even when the
                    // fragment is detached.
                    if (fragment.getContext() != null) {
                        AnalyticsTracker tracker = fragment.analytics;
                        FirebaseAnalytics.getInstance(tracker.context).logEvent(eventName, DeviceUtils.toBundle(params));
                        tracker.trackEvent(eventName, params);
                    }
                } catch (Exception e) {
                    // Any exception in this branch, including a null payload or malformed JSON,
                    // ends the event without any reply to the page, and the exception is only
                    // recorded.
                    CrashReporter.recordException(e);
                }
                return;
            default: {
                String platform = event;
                String unitId = payload;
                WheelWebViewFragment fragment = (WheelWebViewFragment) target;
                if (fragment.getActivity() != null) {
                    OfferWallManager manager = fragment.offerWallManager;
                    Activity activity = fragment.getActivity();
                    // One random id ties the start event to the impression or unavailable event
                    // that follows, e.g. start then ad_unavailable carrying the same
                    // ad_session_id.
                    String sessionId = UUID.randomUUID().toString();
                    HashMap startMap = android.support.v4.media.session.b_2.d("flow_step", "start", "format",
                            "offer_wall");
                    startMap.put("platform", platform);
                    startMap.put("ad_session_id", sessionId);
                    manager.analytics.trackEvent("ad_flow", startMap);
                    // The provider is looked up by platform name. An unknown platform gives null
                    // and takes the unavailable path.
                    OfferWallProvider2 provider = manager.providers.get(platform);
                    boolean shown;
                    if (provider != null && provider.isAvailable(activity)) {
                        HashMap impressionMap = android.support.v4.media.session.b_2.d("flow_step", "impression",
                                "format", "offer_wall");
                        impressionMap.put("platform", platform);
                        impressionMap.put("ad_session_id", sessionId);
                        manager.analytics.trackEvent("ad_flow", impressionMap);
                        if (!activity.isDestroyed()) {
                            // The provider is fetched from the map again just before opening, and
                            // only while the activity is still alive.
                            OfferWallProvider2 readyProvider = manager.providers.get(platform);
                            if (readyProvider != null) {
                                readyProvider.openUrl(activity, unitId);
                            }
                        }
                        // Counts as shown once the provider was ready, whether or not openUrl ran.
                        shown = true;
                    } else {
                        // Start loading so a later request can succeed
                        if (!activity.isDestroyed()) {
                            // For a known provider that is not available, onActivityStart is
                            // called with the activity only while the activity is alive.
                            OfferWallProvider2 idleProvider = manager.providers.get(platform);
                            if (idleProvider != null) {
                                idleProvider.onActivityStart(activity);
                            }
                        }
                        HashMap unavailableMap = android.support.v4.media.session.b_2.d("flow_step",
                                "ad_unavailable", "format", "offer_wall");
                        unavailableMap.put("platform", platform);
                        unavailableMap.put("ad_session_id", sessionId);
                        manager.analytics.trackEvent("ad_flow", unavailableMap);
                        shown = false;
                    }
                    if (!shown) {
                        // The not-available dialog is shown on the child fragment manager, and its
                        // message is formatted with the number 30.
                        InfoDialogFragment.show(fragment.getChildFragmentManager(),
                                fragment.getString(R.string.dialog_offer_wall_not_available_title),
                                fragment.getString(R.string.dialog_offer_wall_not_available_message,
                                Integer.valueOf(30)));
                    }
                }
                return;
            }
        }
    }
}
