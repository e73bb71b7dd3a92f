/*
 * Exposes one process-wide EventDispatcher through static calls, so any component can subscribe to
 * a named event or post it, with or without a Bundle.
 */
package app.events;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class EventBus {
  public static final EventDispatcher bus = new EventDispatcher();

  public static synchronized void subscribe(@NonNull String event, @NonNull EventListener listener) {
    bus.addListener(event, listener);
  }

  /**
   * Posting without data passes a null Bundle to the dispatcher.
   */
  public static void post(@NonNull String event) {
    bus.dispatch(event, null);
  }

  public static void postWithBundle(@NonNull String event, @Nullable Bundle data) {
    bus.dispatch(event, data);
  }
}
