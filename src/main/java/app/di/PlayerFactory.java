/*
 * Provider that builds a new RewardedAdManager on each get call from the server API, config store,
 * analytics tracker and ad SDK context providers. The module itself is not passed to the manager.
 * get only requires it to be non-null after resolving the four providers, so a missing module
 * shows up as NullPointerException on first use rather than at construction.
 */
package app.di;

import ads.rewarded.RewardedAdManager;

import adsdk.AdSdkContext;

import app.events.AnalyticsTracker;

import config.ConfigStore;

import inject.InstanceProvider;

import java.util.Objects;

import network.ServerApi;

public final class PlayerFactory implements InstanceProvider {

    public final AppContextConfig module;
    public final InstanceProvider<ServerApi> serverProvider;
    public final InstanceProvider<ConfigStore> sessionProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;
    public final InstanceProvider<AdSdkContext> settingsProvider;

    public PlayerFactory(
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
        Objects.requireNonNull(instance);
        // Argument order follows the field order.
        return new RewardedAdManager(worker, manager, storage, settings);
    }
}
