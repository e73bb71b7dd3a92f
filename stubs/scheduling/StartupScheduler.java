// Stands in for a Firebase datatransport internal reached only from the SDK branches of the app's R8 holders.
package scheduling;

import eventstore.EventStore;
import sync.Guard;

public class StartupScheduler {
    public final Guard guard;
    public final EventStore store;

    public StartupScheduler(Guard guard, EventStore store) {
        this.guard = guard;
        this.store = store;
    }
}
