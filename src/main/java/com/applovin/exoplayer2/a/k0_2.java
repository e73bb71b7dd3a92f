package com.applovin.exoplayer2.a;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import app.dialogs.DialogUtils;
import app.settings.SettingsFragment;
import app.sync.AdvertisingIdFetcher;
import app.sync.DeviceInfoUploader;
import app.ui.HomeActivity;

import com.gallarel.android.ui.settings.WebEditorDialogFragment;

import java.util.HashMap;

/**
 * Holds a HomeActivity (the GAID fetch callback) or a SettingsFragment (the web list's change
 * listener); each method casts the target to the type its callback expects.
 */
public final class k0_2 implements AdvertisingIdFetcher.Callback, Preference.OnPreferenceChangeListener {
    public final Object a;

    public k0_2(Object obj) {
        this.a = obj;
    }

    @Override // app.sync.AdvertisingIdFetcher.Callback
    public final void onGaid(@NonNull String gaid) {
        HomeActivity homeActivity = (HomeActivity) this.a;
        // Same upload as HomeActivity makes for a GAID it already has.
        HashMap<String, Object> data = new HashMap<>();
        data.put("gaid", gaid);
        new DeviceInfoUploader(homeActivity, homeActivity.serverApi).upload(data);
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        String web = (String) newValue;
        // "custom" keeps the old choice until the editor answers on request_key_web_editor.
        if ("custom".equals(web)) {
            WebEditorDialogFragment dialog = WebEditorDialogFragment.newInstance("request_key_web_editor");
            DialogUtils.show(dialog, settingsFragment.getParentFragmentManager(), WebEditorDialogFragment.TAG);
            return false;
        }
        settingsFragment.serverConfig.selectWeb(web);
        settingsFragment.restartApp(settingsFragment.requireContext());
        return true;
    }
}
