/*
 * Provider that returns a new BannerAdManager on each get call, built from the server API, config
 * store, analytics tracker and ad SDK context providers, each resolved again every time.
 */
package app.di;

import adsdk.AdSdkContext;

import app.events.AnalyticsTracker;

import config.ConfigStore;

import inject.InstanceProvider;

import java.util.Objects;

import network.ServerApi;

import adflow.BannerAdManager;

/**
 * Builds a BannerAdManager. Its dependencies match RewardFactory and PlayerFactory, so all three
 * are wired with the same providers.
 */
public final class TrackingFactory implements InstanceProvider {
    public final AppContextConfig module;
    public final InstanceProvider<ServerApi> serverProvider;
    /**
     * Supplies the ConfigStore; AppComponentImpl passes configStoreProvider.
     */
    public final InstanceProvider<ConfigStore> sessionProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;
    public final InstanceProvider<AdSdkContext> settingsProvider;

    public TrackingFactory(
            AppContextConfig module,
            InstanceProvider<ServerApi> serverProvider,
            InstanceProvider<ConfigStore> sessionProvider,
            InstanceProvider<AnalyticsTracker> storageProvider,
            InstanceProvider<AdSdkContext> settingsProvider
    ) {
        this.module = module;
        this.serverProvider = serverProvider;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        AppContextConfig instance = module;
        ServerApi worker = serverProvider.get();
        ConfigStore manager = sessionProvider.get();
        AnalyticsTracker storage = storageProvider.get();
        AdSdkContext settings = settingsProvider.get();
        // The module is checked only after the four providers have been resolved and is not handed
        // to the manager.
        Objects.requireNonNull(instance);
        // Argument order follows the field order: ServerApi, ConfigStore, AnalyticsTracker,
        // AdSdkContext.
        return new BannerAdManager(worker, manager, storage, settings);
    }
}
