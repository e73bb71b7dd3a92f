/*
 * Declares what the dependency graph hands out: getters for the shared dispatcher, settings,
 * server and tracking objects, plus two methods that fill the fields of the FCM notification
 * service and the opened-notification receiver.
 */
package di;

import app.tracking.TrackingManager;
import app.events.AnalyticsTracker;
import api.RequestDispatcher;
import network.ServerApi;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;
import com.gallarel.android.notification.FCMNotificationService;

import settings.EndpointSettings;
import settings.TrackingSettings;
import settings.ProviderSettings;

public interface AppComponent {
    RequestDispatcher getDispatcher();
    TrackingManager getManager();
    EndpointSettings getPrefs();
    ServerApi getWorker();
    TrackingSettings getSettings();
    ProviderSettings getStorage();
    AnalyticsTracker getAnalyticsTracker();
    void injectService(final FCMNotificationService service);
    void injectReceiver(final FCMNotificationOpenedReceiver receiver);
}
