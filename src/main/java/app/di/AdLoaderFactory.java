/*
 * Provider that builds a new AdLoader on each get call. It holds the module plus five providers
 * for the context, server API, config store, analytics tracker and ad SDK context. Each get
 * resolves every one of them in field order before constructing the loader, so an exception from
 * any provider stops construction.
 */
package app.di;

import adloader.AdLoader;

import adsdk.AdSdkContext;

import android.content.Context;

import app.events.AnalyticsTracker;

import config.ConfigStore;

import inject.InstanceProvider;

import java.util.Objects;

import network.ServerApi;

public final class AdLoaderFactory implements InstanceProvider {

    public final AppContextConfig module;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<ServerApi> serverProvider;
    /**
     * Supplies the ConfigStore despite its name; AppComponentImpl passes configStoreProvider here.
     */
    public final InstanceProvider<ConfigStore> sessionProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;
    public final InstanceProvider<AdSdkContext> settingsProvider;

    public AdLoaderFactory(
            AppContextConfig module,
            InstanceProvider<Context> contextProvider,
            InstanceProvider<ServerApi> serverProvider,
            InstanceProvider<ConfigStore> sessionProvider,
            InstanceProvider<AnalyticsTracker> storageProvider,
            InstanceProvider<AdSdkContext> settingsProvider
    ) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serverProvider = serverProvider;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        AppContextConfig instance = module;
        Context provider = contextProvider.get();
        ServerApi worker = serverProvider.get();
        ConfigStore manager = sessionProvider.get();
        AnalyticsTracker storage = storageProvider.get();
        AdSdkContext settings = settingsProvider.get();
        // Throws NullPointerException when no module was supplied, but only after all five
        // providers have already been resolved.
        Objects.requireNonNull(instance);
        return new AdLoader();
    }
}
