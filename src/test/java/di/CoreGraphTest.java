/*
 * Builds the dependency graph from an AppModule with its flag set to true, and checks that each
 * getter returns one shared, non-null instance. It also checks that TrackingManager, the worker
 * and the analytics tracker are built from those same instances, and that injecting an
 * FCMNotificationService fills its fields from the graph.
 */
package di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.tracking.TrackingManager;

import com.gallarel.android.notification.FCMNotificationService;

import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreGraphTest {

  @Test public void graphHandsOutOneInstanceOfEachAndWiresThemTogether() {
    AppComponent graph = new AppComponentImpl(new AppModule(RuntimeEnvironment.getApplication(), true));
    // Each getter is called twice, and assertSame proves that the graph keeps one instance instead
    // of building a new one on each call.
    for (Supplier<Object> getter : java.util.Arrays.<Supplier<Object>>asList(graph::getDispatcher,
        graph::getManager, graph::getPrefs, graph::getWorker, graph::getSettings,
        graph::getStorage, graph::getAnalyticsTracker)) {
      Object first = getter.get();
      assertNotNull(first);
      assertSame(first, getter.get());
    }
    TrackingManager manager = graph.getManager();
    assertSame(graph.getPrefs(), manager.endpointSettings);
    assertSame(graph.getSettings(), manager.keyValueStore);
    assertSame(graph.getDispatcher(), manager.dispatcher);
    assertSame(graph.getWorker(), manager.requestExecutor);
    assertSame(graph.getStorage(), manager.accountSettings);
    // The true passed to AppModule reaches the manager as its debug flag.
    assertEquals(true, manager.debug);
    assertSame(graph.getDispatcher(), graph.getWorker().dispatcher);
    assertSame(graph.getSettings(), graph.getAnalyticsTracker().sink);
    assertSame(graph.getDispatcher(), graph.getAnalyticsTracker().executors.params[0]);

    FCMNotificationService service = new FCMNotificationService();
    graph.injectService(service);
    assertSame(graph.getSettings(), service.settings);
    assertSame(graph.getWorker(), service.worker);
    assertSame(graph.getStorage(), service.storage);
    // The notification handler that injection creates also gets the storage singleton.
    assertSame(service.notificationHandler.providerSettings, graph.getStorage());
  }
}
