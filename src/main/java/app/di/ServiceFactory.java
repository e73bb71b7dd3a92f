/*
 * Turns the config, context, TrackingSettings and AnalyticsTracker providers into a new
 * IntegrityTokenManager on each get call, casting its untyped fields at that point.
 */
package app.di;

import android.content.Context;

import app.events.AnalyticsTracker;

import inject.InstanceProvider;

import java.util.Objects;

import settings.TrackingSettings;

import integrity.IntegrityTokenManager;

/**
 * Builds the IntegrityTokenManager. The fields are untyped, so a misordered constructor argument only shows
 * up as ClassCastException in get().
 */
public final class ServiceFactory implements InstanceProvider {
    public Object module;
    public Object contextProvider;
    public Object clientProvider;
    public Object storageProvider;

    /**
     * Arguments are stored unchecked in this order: config, context provider, TrackingSettings
     * provider, AnalyticsTracker provider; AppComponentImpl passes them that way.
     */
    public ServiceFactory(Object obj, Object obj2, Object obj3, Object obj4) {
        module = obj;
        contextProvider = obj2;
        clientProvider = obj3;
        storageProvider = obj4;
    }

    @Override
    public final Object get() {
        AppContextConfig instance = (AppContextConfig) module;
        Context provider = ((InstanceProvider<Context>) contextProvider).get();
        TrackingSettings manager = ((InstanceProvider<TrackingSettings>) clientProvider).get();
        AnalyticsTracker storage = ((InstanceProvider<AnalyticsTracker>) storageProvider).get();
        // The config only gates construction: a null config fails here, but it is not passed to
        // the manager.
        Objects.requireNonNull(instance);
        return new IntegrityTokenManager(provider, manager, storage);
    }
}
