package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import app.events.EventDispatcher;
import app.events.EventListener;

import crash.report.CrashReporter;

import java.util.ArrayList;

/**
 * R8 holder of the app's event delivery: a is the EventDispatcher, b the event and c its Bundle.
 * Every listener registered for the event gets it, on the thread that runs this.
 */
public final class b0_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;

    public b0_2(Object obj, Object obj2, Object obj3) {
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EventDispatcher dispatcher = (EventDispatcher) this.a;
        String event = (String) this.b;
        EventDispatcher.ListenerSet set;
        synchronized (dispatcher.listeners) {
            set = dispatcher.listeners.get(event);
        }
        if (set == null) {
            return;
        }
        // A copy, so listeners may add or remove listeners while the event is delivered.
        ArrayList<Object> listeners;
        synchronized (set) {
            listeners = new ArrayList<Object>(set.listeners);
        }
        for (Object listener : listeners) {
            try {
                ((EventListener) listener).onEvent(event, (Bundle) this.c);
            } catch (Exception e) {
                CrashReporter.recordException(e);
            }
        }
    }
}
