package com.applovin.impl.adview.activity.b;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentResultListener;

import app.events.EventListener;
import app.settings.SettingsFragment;
import app.state.AppState;

/**
 * Holds an AppState ("on_app_close") or a SettingsFragment (the clear-ad-data confirmation); each
 * method casts the target to the type its callback expects.
 */
public final class i_2 implements EventListener, FragmentResultListener {
    public final Object a;

    public i_2(Object obj) {
        this.a = obj;
    }

    @Override // app.events.EventListener
    public final void onEvent(@NonNull String event, @Nullable Bundle data) {
        AppState state = (AppState) this.a;
        state.analytics.trackEvent("app_close", null);
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        Context context = settingsFragment.getContext();
        // A missing key reads as false, as for the other confirmations.
        if (context == null || !result.getBoolean("is_positive")) {
            return;
        }
        settingsFragment.configStore.clear();
        settingsFragment.localCache.clean();
        settingsFragment.restartApp(context);
    }
}
