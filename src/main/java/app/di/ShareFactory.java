/*
 * Provider that assembles an AppState on each get call. It resolves the preference store,
 * TrackingManager, AnalyticsTracker, AdSdkContext, SessionManager, LoginManager and
 * IntegrityTokenManager providers and passes the results in that order. As wired in
 * AppComponentImpl, each call therefore also runs the LoginManager and IntegrityTokenManager
 * factories. The AppContextConfig only has to be non-null and never reaches AppState.
 */
package app.di;

import adsdk.AdSdkContext;

import com.gallarel.android.ui.session.SessionManager;

import app.events.AnalyticsTracker;

import app.login.LoginManager;

import inject.InstanceProvider;

import java.util.Objects;

import prefs.PreferenceStore;

import app.tracking.TrackingManager;

import app.state.AppState;

import integrity.IntegrityTokenManager;

/**
 * Builds the AppState from eight inputs. The constructor arguments follow the field order, so
 * adding a dependency means changing the constructor, get() and the wiring together.
 */
public final class ShareFactory implements InstanceProvider {
    public final AppContextConfig module;
    /**
     * Supplies the PreferenceStore; AppComponentImpl passes preferenceStoreProvider.
     */
    public final InstanceProvider<PreferenceStore> authProvider;
    /**
     * Supplies the TrackingManager from the core component.
     */
    public final InstanceProvider<TrackingManager> sessionProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;
    public final InstanceProvider<AdSdkContext> settingsProvider;
    public final InstanceProvider<SessionManager> sessionManagerProvider;
    /**
     * Supplies the LoginManager, built by SettingsFactory as wired in AppComponentImpl.
     */
    public final InstanceProvider<LoginManager> fragmentDepsProvider;
    /**
     * Supplies the IntegrityTokenManager, built by ServiceFactory as wired in AppComponentImpl.
     */
    public final InstanceProvider<IntegrityTokenManager> tokenProvider;

    public ShareFactory(
            AppContextConfig module,
            InstanceProvider<PreferenceStore> authProvider,
            InstanceProvider<TrackingManager> sessionProvider,
            InstanceProvider<AnalyticsTracker> storageProvider,
            InstanceProvider<AdSdkContext> settingsProvider,
            InstanceProvider<SessionManager> sessionManagerProvider,
            InstanceProvider<LoginManager> fragmentDepsProvider,
            InstanceProvider<IntegrityTokenManager> tokenProvider
    ) {
        this.module = module;
        this.authProvider = authProvider;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
        this.settingsProvider = settingsProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.fragmentDepsProvider = fragmentDepsProvider;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        // Providers are resolved in declaration order, and the LoginManager provider resolves its
        // own seven dependencies first.
        AppContextConfig instance = module;
        PreferenceStore provider = authProvider.get();
        TrackingManager manager = sessionProvider.get();
        AnalyticsTracker storage = storageProvider.get();
        AdSdkContext settings = settingsProvider.get();
        SessionManager sessionMgr = sessionManagerProvider.get();
        LoginManager deps = fragmentDepsProvider.get();
        IntegrityTokenManager token = tokenProvider.get();
        // A null module throws here, after all seven providers have already produced their values.
        Objects.requireNonNull(instance);
        return new AppState(provider, manager, storage, settings, sessionMgr, deps, token);
    }
}
