/*
 * Tests the event bus and crash reporting. Listeners subscribed under an event name get posted
 * bundles on the main thread. A listener that throws is reported without stopping delivery to the
 * other listeners. CrashReporter's exception and user id reach the object that awaitReported
 * polls.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.crashlytics.internal.common.s_2;

import crash.report.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import w7.f_2;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

  @Test public void backgroundPostReachesListenersOnTheMainThreadUntilRemoved() throws Exception {
    List<String> seen = new ArrayList<>();
    EventListener listener = (event, data) -> seen.add(event + ":" + data.getString("k") + ":"
        + (Thread.currentThread() == Looper.getMainLooper().getThread()));
    EventBus.subscribe("on_test", listener);
    // The same listener is subscribed twice, yet the one post below is recorded only once.
    EventBus.subscribe("on_test", listener);
    Bundle data = new Bundle();
    data.putString("k", "v");

    Thread poster = new Thread(() -> EventBus.postWithBundle("on_test", data));
    poster.start();
    // The post comes from another thread, so the main looper is idled while that thread runs;
    // join(10) waits briefly between idles instead of spinning.
    while (poster.isAlive()) {
      shadowOf(Looper.getMainLooper()).idle();
      poster.join(10);
    }
    assertEquals(List.of("on_test:v:true"), seen);

    EventBus.bus.removeListener(listener);
    EventBus.postWithBundle("on_test", data);
    assertEquals(1, seen.size());
    // Removing the last listener for on_test also removes that key from the listeners map.
    assertFalse(EventBus.bus.listeners.containsKey("on_test"));
  }

  @Test public void aThrowingListenerIsReportedAndTheOthersStillGetTheEvent() throws Exception {
    RuntimeException boom = new RuntimeException("boom");
    List<String> seen = new ArrayList<>();
    EventListener thrower = (event, data) -> {
      throw boom;
    };
    EventListener other = (event, data) -> seen.add(event);
    EventBus.subscribe("on_fail", thrower);
    EventBus.subscribe("on_fail", other);
    // When the post is made from the test's main thread, delivery has happened by the time post
    // returns.
    EventBus.post("on_fail");
    assertEquals(List.of("on_fail"), seen);
    assertTrue(awaitReported(boom));
    EventBus.bus.removeListener(thrower);
    EventBus.bus.removeListener(other);
  }

  @Test public void crashReporterReachesCrashlytics() throws Exception {
    IllegalStateException e = new IllegalStateException("reported");
    CrashReporter.recordException(e);
    CrashReporter.setUserId("42");
    assertTrue(awaitReported(e));
    assertEquals("42", f_2.a().a.g.userId);
  }

  private static boolean awaitReported(Throwable t) throws InterruptedException {
    s_2 core = f_2.a().a.g;
    // Polls up to 500 times, 10 ms apart, which is about five seconds, so that a report added
    // later on another thread is still seen.
    for (int i = 0; i < 500 && !core.nonFatals.contains(t); i++) {
      Thread.sleep(10);
    }
    return core.nonFatals.contains(t);
  }
}
