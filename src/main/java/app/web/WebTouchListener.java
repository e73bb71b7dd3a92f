/*
 * Turns quick taps on the web view into "click_event" analytics events that carry the session id
 * and touch position. It records the time of each down event and checks the matching up event
 * against the fragment's ClickTracker. It never consumes the touch.
 */
package app.web;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gallarel.android.ui.web.WheelWebViewFragment;

import java.util.HashMap;

import tracking.ClickTracker;

public final class WebTouchListener implements View.OnTouchListener {
  public final WheelWebViewFragment fragment;

  public WebTouchListener(WheelWebViewFragment host) {
    this.fragment = host;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    ClickTracker tracker = this.fragment.clickTracker;
    // Tracking runs only when the tracker exists, is enabled, has a positive interval and has a
    // session id.
    if (tracker != null && tracker.enabled && tracker.minClickInterval > 0L && tracker.sessionId != null) {
      int action = event.getAction();
      if (action != MotionEvent.ACTION_DOWN) {
        // A short tap counts as a click, at most once per interval.
        if (action == MotionEvent.ACTION_UP && event.getEventTime() - tracker.downTime <= 150L
            && SystemClock.uptimeMillis() - tracker.lastClickTime >= tracker.minClickInterval) {
          HashMap<String, Object> params = new HashMap<>();
          params.put("session_id", tracker.sessionId);
          params.put("location_x", event.getX());
          params.put("location_y", event.getY());
          tracker.analytics.trackEvent("click_event", params);
          tracker.lastClickTime = SystemClock.uptimeMillis();
        }
      } else {
        tracker.downTime = event.getEventTime();
      }
    }
    // Returning false lets the web view still receive and handle every touch.
    return false;
  }
}
