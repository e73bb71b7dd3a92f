package m0;

import androidx.preference.Preference;

import app.dialogs.DialogUtils;
import app.settings.SettingsFragment;

import com.gallarel.android.ui.base.ConfirmDialogFragment;

import ml.game.tilego.R;

/**
 * The admin logout preference: asks first; the answer comes back on request_key_logout_confirm.
 */
public final class b_2 implements Preference.OnPreferenceClickListener {
    public final Object a;

    public b_2(Object obj) {
        this.a = obj;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(
                settingsFragment.getString(R.string.confirm_logout_message), "request_key_logout_confirm");
        DialogUtils.show(dialog, settingsFragment.getParentFragmentManager(), ConfirmDialogFragment.TAG);
        return true;
    }
}
