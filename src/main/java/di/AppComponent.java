package di;

import ads.AdsManager;
import app.events.AnalyticsTracker;
import api.RequestDispatcher;
import api.RequestWorker;

import com.gallarel.android.notification.FCMNotificationOpenedReceiver;
import com.gallarel.android.notification.FCMNotificationService;

import data.Prefs;
import data.Settings;
import data.Storage;

/**
 * Entry points into the dependency graph. The inject methods fill fields on instances created
 * elsewhere rather than returning new ones.
 */
public interface AppComponent {
    RequestDispatcher getDispatcher();
    AdsManager getManager();
    Prefs getPrefs();
    RequestWorker getWorker();
    Settings getSettings();
    Storage getStorage();
    AnalyticsTracker getHandler();
    void injectService(final FCMNotificationService service);
    void injectReceiver(final FCMNotificationOpenedReceiver receiver);
}
