// Stands in for a Facebook SDK internal reached only from the SDK branches of the app's R8 holders. Keeps the reason of the last flush.
package events;

import com.facebook.appevents.FlushReason;

public final class EventFlusher {
    public static volatile FlushReason lastReason;

    public static void flush(FlushReason reason) {
        lastReason = reason;
    }
}
