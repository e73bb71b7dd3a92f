package app.settings;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * The admin skip-ad list: entry 0 means skip ads, entry 1 means show them.
 */
public final class SkipAdChangeListener implements Preference.OnPreferenceChangeListener {
    public final Object target;
    public final Object activity;

    public SkipAdChangeListener(Object obj, Object obj2) {
        this.target = obj;
        this.activity = obj2;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        FragmentActivity activity = (FragmentActivity) this.activity;
        boolean shouldSkipAd = ((ListPreference) preference).findIndexOfValue((String) newValue) == 0;
        settingsFragment.preferenceStore.kv.putBoolean("should_skip_ad", shouldSkipAd);
        // The web page reads the flag when it loads, so the app starts over.
        settingsFragment.restartApp(activity);
        return true;
    }
}
