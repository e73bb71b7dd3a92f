package app.di;

import adsdk.AdSdkContext;

import com.gallarel.android.ui.session.SessionManager;

import app.events.AnalyticsTracker;

import controller.AppController;

import inject.InstanceProvider;

import java.util.Objects;

import prefs.PreferenceStore;

import session.SessionRepository;

import share.ShareManager;

import token.TokenManager;

/**
 * Builds the ShareManager from eight inputs. The constructor arguments follow the field order, so
 * adding a dependency means changing the constructor, get() and the wiring together.
 */
public final class ShareFactory implements InstanceProvider {
    public final AppContextConfig module;
    public final InstanceProvider<PreferenceStore> authProvider;
    public final InstanceProvider<SessionRepository> sessionProvider;
    public final InstanceProvider<AnalyticsTracker> storageProvider;
    public final InstanceProvider<AdSdkContext> settingsProvider;
    public final InstanceProvider<SessionManager> sessionManagerProvider;
    public final InstanceProvider<AppController> fragmentDepsProvider;
    public final InstanceProvider<TokenManager> tokenProvider;

    public ShareFactory(
            AppContextConfig module,
            InstanceProvider<PreferenceStore> authProvider,
            InstanceProvider<SessionRepository> sessionProvider,
            InstanceProvider<AnalyticsTracker> storageProvider,
            InstanceProvider<AdSdkContext> settingsProvider,
            InstanceProvider<SessionManager> sessionManagerProvider,
            InstanceProvider<AppController> fragmentDepsProvider,
            InstanceProvider<TokenManager> tokenProvider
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
        // Providers are resolved in declaration order, and the AppController provider resolves its
        // own seven dependencies first.
        AppContextConfig instance = module;
        PreferenceStore provider = authProvider.get();
        SessionRepository manager = sessionProvider.get();
        AnalyticsTracker storage = storageProvider.get();
        AdSdkContext settings = settingsProvider.get();
        SessionManager sessionMgr = sessionManagerProvider.get();
        AppController deps = fragmentDepsProvider.get();
        TokenManager token = tokenProvider.get();
        // The config is checked for null only after all seven providers have run.
        Objects.requireNonNull(instance);
        return new ShareManager(provider, manager, storage, settings, sessionMgr, deps, token);
    }
}
