package app.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import api.RequestDispatcher;

import network.ServerApi;

import settings.EndpointSettings;
import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * What the attribution flows work with (Firebase and crash user ids, AppsFlyer, Adjust, install
 * referrer, push token): the account and the user's records, the server and the debug flag.
 */
public final class TrackingManager {

    public final Context context;
    public final EndpointSettings endpointSettings;
    public final TrackingSettings keyValueStore;
    public final RequestDispatcher dispatcher;
    public final ServerApi requestExecutor;
    public final ProviderSettings accountSettings;
    /** Debug builds: Adjust sandbox with verbose logs, AppsFlyer debug logs. */
    public final boolean debug;

    public TrackingManager(@NonNull Context context, @NonNull EndpointSettings endpointSettings,
            @NonNull TrackingSettings keyValueStore, @NonNull RequestDispatcher dispatcher,
            @NonNull ServerApi requestExecutor, @NonNull ProviderSettings accountSettings,
            boolean debug) {
        this.context = context;
        this.endpointSettings = endpointSettings;
        this.keyValueStore = keyValueStore;
        this.dispatcher = dispatcher;
        this.requestExecutor = requestExecutor;
        this.accountSettings = accountSettings;
        this.debug = debug;
    }

    /** Forgets the signed-in account on logout: its id, name, token and admin flag. */
    public void reset() {
        accountSettings.setAccountId(0);
        keyValueStore.setAccountName(null);
        keyValueStore.setAccountToken(null);
        keyValueStore.setAdmin(false);
    }
}
