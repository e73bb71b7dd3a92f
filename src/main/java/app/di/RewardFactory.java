/*
 * Provider that returns a new InterstitialAdManager each time get is called; every call resolves
 * all four providers again, so the manager receives whatever those providers hand out at that
 * moment.
 */
package app.di;

import adsdk.AdSdkContext;

import app.events.AnalyticsTracker;

import config.ConfigStore;

import inject.InstanceProvider;

import java.util.Objects;

import network.ServerApi;

import ads.interstitial.InterstitialAdManager;

/**
 * Builds an InterstitialAdManager from the server API, config store, analytics tracker and ad SDK context,
 * in that constructor order.
 */
public final class RewardFactory implements InstanceProvider {
    public final AppContextConfig module;
    public final InstanceProvider<ServerApi> serverProvider;
    /**
     * Supplies the ConfigStore, not a session; AppComponentImpl passes configStoreProvider.
     */
    public final InstanceProvider<ConfigStore> sessionProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;
    public final InstanceProvider<AdSdkContext> settingsProvider;

    public RewardFactory(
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
        // Checked only after the four providers have been resolved, and the module is not passed
        // to the manager.
        Objects.requireNonNull(instance);
        // Same construction as TrackingFactory and PlayerFactory except for the manager type
        // built.
        return new InterstitialAdManager(worker, manager, storage, settings);
    }
}
