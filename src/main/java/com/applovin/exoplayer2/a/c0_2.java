package com.applovin.exoplayer2.a;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.settings.SettingsFragment;

/**
 * The admin skip-ad list: entry 0 means skip ads, entry 1 means show them.
 */
public final class c0_2 implements Preference.OnPreferenceChangeListener {
    public final Object a;
    public final Object b;

    public c0_2(Object obj, Object obj2) {
        this.a = obj;
        this.b = obj2;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        FragmentActivity activity = (FragmentActivity) this.b;
        boolean shouldSkipAd = ((ListPreference) preference).findIndexOfValue((String) newValue) == 0;
        settingsFragment.preferenceStore.kv.putBoolean("should_skip_ad", shouldSkipAd);
        // The web page reads the flag when it loads, so the app starts over.
        settingsFragment.restartApp(activity);
        return true;
    }
}
