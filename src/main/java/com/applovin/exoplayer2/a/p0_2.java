package com.applovin.exoplayer2.a;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.settings.SettingsFragment;

/**
 * The admin settings' answer from the server editor (request_key_server_editor).
 */
public final class p0_2 implements FragmentResultListener {
    public final Object a;

    public p0_2(Object obj) {
        this.a = obj;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(@NonNull String str, @NonNull Bundle bundle) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        // A positive answer switches to the custom server the editor stored, then starts over.
        if (settingsFragment.getContext() == null || !bundle.getBoolean("is_positive")) {
            return;
        }
        settingsFragment.serverConfig.select("custom");
        settingsFragment.restartApp(settingsFragment.getContext());
    }
}
