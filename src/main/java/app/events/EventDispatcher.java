/*
 * Keeps listeners grouped by event name and runs dispatched events on the main thread.
 * Registration and removal lock the whole map first and then the event's ListenerSet. Removal
 * drops any event whose set becomes empty. dispatch builds a task from the event and data and runs
 * it directly when already on the main thread; otherwise it hands the task to a main-looper
 * Handler and waits on a private lock.
 */
package app.events;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.mediation.ads.c_2;
import com.applovin.impl.sdk.utils.b0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import crash.report.CrashReporter;

public final class EventDispatcher {
  /**
   * One Handler bound to the main looper is shared by all instances, so every posted task runs on
   * the main thread.
   */
  private static final Handler handler = new Handler(Looper.getMainLooper());
  public final HashMap<String, ListenerSet> listeners = new HashMap<>();

  public final void addListener(@NonNull String event, @NonNull EventListener listener) {
    synchronized (this.listeners) {
      ListenerSet list = this.listeners.get(event);
      if (list == null) {
        list = new ListenerSet();
        this.listeners.put(event, list);
      }

      synchronized (list) {
        // The duplicate check keeps each listener registered at most once per event, though it may
        // be registered under several events.
        if (!list.listeners.contains(listener)) {
          list.listeners.add(listener);
        }
      }
    }
  }

  public final void removeListener(@NonNull EventListener listener) {
    Iterator<Map.Entry<String, ListenerSet>> iterator;
    ListenerSet list;
    synchronized (this.listeners) {
      // The scan covers every event, so one call unsubscribes the listener from all of them.
      iterator = this.listeners.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, ListenerSet> entry = iterator.next();
        list = entry.getValue();
        synchronized (list) {
          list.listeners.remove(listener);
        }

        if (list.listeners.isEmpty()) {
          // Removing through the iterator is what allows map entries to be dropped during the loop
          // without a ConcurrentModificationException.
          iterator.remove();
        }
      }
    }
  }

  public final void dispatch(@NonNull String event, @Nullable Bundle data) {
    b0_2 task = new b0_2(this, event, data);
    // Waiting on the main thread for a task queued to that same thread would never return, so
    // main-thread callers run the task directly.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      task.run();
    } else {
      // Runs the task on the main thread and blocks until it has finished.
      Object lock = new Object();
      synchronized (lock) {
        try {
          handler.post(new c_2(task, lock, 3));
          lock.wait();
        } catch (Exception e) {
          CrashReporter.recordException(e);
        }
      }
    }
  }

  public static final class ListenerSet {
    /**
     * This is a raw list of EventListener objects, and each set also serves as its own lock.
     */
    public final ArrayList listeners = new ArrayList<>();
  }
}
