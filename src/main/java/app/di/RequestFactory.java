/*
 * Provider that builds a new OfferWallManager on each get call. It resolves the ProviderSettings,
 * ServerApi, LocalCache and AnalyticsTracker providers in that order and passes the module's
 * debuggable flag as the last argument.
 */
package app.di;

import app.events.AnalyticsTracker;
import app.offerwall.OfferWallManager;

import cache.LocalCache;

import inject.InstanceProvider;

import network.ServerApi;

import settings.ProviderSettings;

public final class RequestFactory implements InstanceProvider {

    public final AppContextConfig module;
    public final InstanceProvider<ProviderSettings> cacheProvider;
    public final InstanceProvider<ServerApi> serverProvider;
    public final InstanceProvider<LocalCache> adapterProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;

    public RequestFactory(
            AppContextConfig module,
            InstanceProvider<ProviderSettings> cacheProvider,
            InstanceProvider<ServerApi> serverProvider,
            InstanceProvider<LocalCache> adapterProvider,
            InstanceProvider<AnalyticsTracker> storageProvider
    ) {
        this.module = module;
        this.cacheProvider = cacheProvider;
        this.serverProvider = serverProvider;
        this.adapterProvider = adapterProvider;
        this.storageProvider = storageProvider;
    }

    @Override
    public final Object get() {
        AppContextConfig instance = module;
        ProviderSettings provider = cacheProvider.get();
        ServerApi worker = serverProvider.get();
        LocalCache manager = adapterProvider.get();
        AnalyticsTracker storage = storageProvider.get();
        // Unlike the other factories there is no explicit null check: a null module fails when
        // debuggable is read, also with NullPointerException, but only after all four providers
        // have been resolved.
        return new OfferWallManager(provider, worker, manager, storage, instance.debuggable);
    }
}
