/*
 * Sends analytics events to the backend on a background executor and also reports ad impressions
 * to Firebase Analytics. trackEvent wraps each event in a TrackEventTask and runs it with the
 * executor and params held by the Notifier. trackAdImpression logs Firebase's ad_impression event,
 * then mirrors it with extra fields through trackEvent. Backend results are discarded, because the
 * task's success and failure callbacks do nothing.
 */
package app.events;

import api.RequestDispatcher;
import api.ApiTask;
import api.Notifier;
import api.TrackEventRequest;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.AdInfo;

import crash.report.CrashReporter;
import device.DeviceUtils;
import settings.TrackingSettings;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

public final class AnalyticsTracker {
  public final Context context;
  public final TrackingSettings sink;
  public final Notifier executors;

  public AnalyticsTracker(@NonNull Context context, @NonNull TrackingSettings sinks, @NonNull Notifier executors) {
    this.context = context;
    this.sink = sinks;
    this.executors = executors;
  }

  public final void trackEvent(@NonNull String event, @Nullable Map<String, Object> params) {
    Notifier runner = this.executors;
    TrackEventTask task = new TrackEventTask(context, event, params);
    try {
      task.executeOnExecutor(runner.executor, runner.params);
    } catch (RejectedExecutionException e) {
      CrashReporter.recordException(e);
    }

  }

  public final void trackAdImpression(@NonNull String placement, @NonNull String adType, @NonNull String adSessionId, int adInfoIndex, @NonNull AdInfo adInfo, double revenue) {
    Map<String, Object> paramsFirebaseEvent = new HashMap<>();
    paramsFirebaseEvent.put("ad_platform", adInfo.getPlatform());
    paramsFirebaseEvent.put("ad_format", adType);
    paramsFirebaseEvent.put("ad_unit_name", adInfo.getUnitId());
    // Revenue is always tagged as USD, so callers must pass the value in that currency.
    paramsFirebaseEvent.put("currency", "USD");
    paramsFirebaseEvent.put("value", revenue);
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
    // The bundle is built before placement, session id and index are added. Firebase therefore
    // receives only the five standard fields, while the backend event carries all eight.
    Bundle bundle = DeviceUtils.toBundle(paramsFirebaseEvent);
    firebaseAnalytics.logEvent("ad_impression", bundle);
    paramsFirebaseEvent.put("placement", placement);
    paramsFirebaseEvent.put("ad_session_id", adSessionId);
    paramsFirebaseEvent.put("ad_info_index", adInfoIndex);
    this.trackEvent("firebase_ad_impression", paramsFirebaseEvent);
  }

  public static final class TrackEventTask extends ApiTask {
    public final String eventName;
    public final Map<String, Object> params;

    @Override
    public final void onSuccess(@NonNull Object result) {
    }

    @Override
    public final void onFailure(@NonNull BuzzBreakException exception) { }

    @Override
    public final Object performRequest() throws BuzzBreakException {
      RequestDispatcher client = this.client;
      String eventName = this.eventName;
      Map<String, Object> params = this.params;
      // The request uses the client inherited from ApiTask. send must return a Boolean, or the
      // cast throws ClassCastException.
      return (Boolean)(new TrackEventRequest(client, eventName, params)).send();
    }

    public TrackEventTask(Context context, String eventName, Map params) {
      super(context);
      this.eventName = eventName;
      this.params = params;
    }
  }
}
