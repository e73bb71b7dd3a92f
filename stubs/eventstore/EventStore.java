// Stands in for a Firebase datatransport internal reached only from the SDK branches of the app's R8 holders. Keeps the pending events per target and the dropped counts per source and reason.
package eventstore;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import transport.TransportTarget;

public class EventStore {
    public interface CursorFunction {
        Object apply(Object cursor);
    }

    public final Map<TransportTarget, List<Object>> pending = new HashMap<>();
    public final Map<String, Long> dropped = new HashMap<>();

    public synchronized List<Object> loadPending(TransportTarget target) {
        List<Object> events = pending.get(target);
        return events == null ? new ArrayList<>() : new ArrayList<>(events);
    }

    public synchronized void recordDroppedEvent(long count, LogEventDropped.Reason reason, String source) {
        String key = source + "/" + reason;
        Long before = dropped.get(key);
        dropped.put(key, (before == null ? 0L : before) + count);
    }
}
