package com.applovin.exoplayer2.a;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import app.settings.SettingsFragment;

/**
 * a and b are cast to what the branch of c expects. Case 2: the admin country list.
 */
public final class b0_2 implements Preference.OnPreferenceChangeListener {
    public final Object a;
    public final Object b;
    public final int c;

    public b0_2(Object obj, Object obj2, int i) {
        this.a = obj;
        this.b = obj2;
        this.c = i;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Case 2: store the chosen country code, then start over so everything reads it.
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        FragmentActivity activity = (FragmentActivity) this.b;
        settingsFragment.adminChecker.setCountry((String) newValue);
        settingsFragment.restartApp(activity);
        return true;
    }
}
