/*
 * Places a SettingsFragment into settings_container of activity_user_settings, the layout handed
 * to BaseActivity through getLayoutResId.
 */
package com.gallarel.android.ui.settings;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.settings.SettingsFragment;
import app.ui.BaseActivity;

import ml.game.tilego.R;

/**
 * Hosts the admin settings screen.
 */
public class UserSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // SettingsFragment, and replacing it would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.settings_container, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_settings;
    }
}
