package app.settings;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

/**
 * target and activity are cast to what the branch expects. Case 2: the admin country list.
 */
public final class CountryChangeListener implements Preference.OnPreferenceChangeListener {
    public final Object target;
    public final Object activity;
    public final int branch;

    public CountryChangeListener(Object obj, Object obj2, int i) {
        this.target = obj;
        this.activity = obj2;
        this.branch = i;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Case 2: store the chosen country code, then start over so everything reads it.
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        FragmentActivity activity = (FragmentActivity) this.activity;
        settingsFragment.adminChecker.setCountry((String) newValue);
        settingsFragment.restartApp(activity);
        return true;
    }
}
