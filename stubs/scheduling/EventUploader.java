// Stands in for a Firebase datatransport internal reached only from the SDK branches of the app's R8 holders.
package scheduling;

import eventstore.EventStore;

public class EventUploader {
    public final EventStore store;

    public EventUploader(EventStore store) {
        this.store = store;
    }
}
