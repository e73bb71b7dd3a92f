// Stands in for the Facebook SDK's on-device RemoteServiceWrapper: keeps the events sent to it.
package com.facebook.appevents.ondeviceprocessing;

import com.facebook.appevents.AppEvent;

import java.util.ArrayList;
import java.util.List;

public final class RemoteServiceWrapper {
    public enum EventType {
        MOBILE_APP_INSTALL,
        CUSTOM_APP_EVENTS
    }

    public static final RemoteServiceWrapper a = new RemoteServiceWrapper();

    public final List<AppEvent> sent = new ArrayList<>();

    public synchronized void b(EventType type, String applicationId, List<AppEvent> events) {
        sent.addAll(events);
    }
}
