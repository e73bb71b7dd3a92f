// Stands in for datatransport's LogEventDropped: why events were dropped from the local store.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    public enum Reason {
        REASON_UNKNOWN,
        MESSAGE_TOO_OLD
    }
}
