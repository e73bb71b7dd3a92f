/*
 * Provider that assembles a new LoginManager on each get call from seven providers covering the
 * context, ProviderSettings, ServerApi, TrackingManager, TrackingSettings, AnalyticsTracker and
 * OfferWallManager. Every get resolves them all again in field order, including the
 * OfferWallManager provider, so each LoginManager build also runs that provider's get.
 */
package app.di;

import android.content.Context;

import app.events.AnalyticsTracker;
import app.offerwall.OfferWallManager;

import app.login.LoginManager;

import inject.InstanceProvider;

import java.util.Objects;

import network.ServerApi;

import app.tracking.TrackingManager;

import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * Builds the LoginManager. It depends on the OfferWallManager provider, so that provider must
 * exist before this factory is constructed.
 */
public final class SettingsFactory implements InstanceProvider {

    public final AppContextConfig module;
    public final InstanceProvider<Context> contextProvider;
    /**
     * Field names do not follow the types: cacheProvider gives the ProviderSettings,
     * sessionProvider the TrackingManager, clientProvider the TrackingSettings and storageProvider
     * the AnalyticsTracker.
     */
    public final InstanceProvider<ProviderSettings> cacheProvider;
    public final InstanceProvider<ServerApi> serverProvider;
    public final InstanceProvider<TrackingManager> sessionProvider;
    public final InstanceProvider<TrackingSettings> clientProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;
    public final InstanceProvider<OfferWallManager> requestProvider;

    public SettingsFactory(
            AppContextConfig module,
            InstanceProvider<Context> contextProvider,
            InstanceProvider<ProviderSettings> cacheProvider,
            InstanceProvider<ServerApi> serverProvider,
            InstanceProvider<TrackingManager> sessionProvider,
            InstanceProvider<TrackingSettings> clientProvider,
            InstanceProvider<AnalyticsTracker> storageProvider,
            InstanceProvider<OfferWallManager> requestProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.serverProvider = serverProvider;
        this.sessionProvider = sessionProvider;
        this.clientProvider = clientProvider;
        this.storageProvider = storageProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public final Object get() {
        AppContextConfig instance = module;
        Context provider = contextProvider.get();
        ProviderSettings provider1 = cacheProvider.get();
        ServerApi worker = serverProvider.get();
        TrackingManager manager = sessionProvider.get();
        TrackingSettings client = clientProvider.get();
        AnalyticsTracker storage = storageProvider.get();
        OfferWallManager request = requestProvider.get();
        // The module must be non-null but is not passed to LoginManager, and the check runs only
        // after all seven providers have been resolved.
        Objects.requireNonNull(instance);
        // Argument order equals field order.
        return new LoginManager(provider, provider1, worker, manager, client, storage, request);
    }
}
