package tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.events.AnalyticsTracker;

/**
 * What the page asked for with setClickReportEnabled: short taps on the web view are reported as
 * click_event, at most once per minClickInterval. WebTouchListener does the reporting.
 */
public final class ClickTracker {

    public boolean enabled;
    public long minClickInterval;
    @Nullable
    public String sessionId;
    /** Event time of the last ACTION_DOWN. */
    public long downTime;
    /** Uptime of the last reported click. */
    public long lastClickTime;
    @Nullable
    public AnalyticsTracker analytics;

    public ClickTracker(@NonNull AnalyticsTracker analytics) {
        this.analytics = analytics;
    }
}
