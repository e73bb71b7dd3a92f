/*
 * Opens a confirmation dialog when the admin logout preference is tapped. Nothing is cleared here;
 * LogoutConfirmResultListener does that work when the dialog's result comes back under the same
 * request key.
 */
package app.settings;

import androidx.preference.Preference;

import app.dialogs.DialogUtils;

import com.gallarel.android.ui.base.ConfirmDialogFragment;

import ml.game.tilego.R;

/**
 * The admin logout preference: asks first; the answer comes back on request_key_logout_confirm.
 */
public final class LogoutPreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final Object target;

    public LogoutPreferenceClickListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                settingsFragment.getString(R.string.confirm_logout_message), "request_key_logout_confirm");
        DialogUtils.show(dialog, settingsFragment.getParentFragmentManager(), ConfirmDialogFragment.TAG);
        return true;
    }
}
