package com.applovin.exoplayer2.e.b;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import app.dialogs.DialogUtils;
import app.settings.SettingsFragment;
import app.sync.DeviceInfoUploader;
import app.tracking.TrackingManager;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;
import com.gallarel.android.ui.settings.ServerEditorDialogFragment;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Holds a TrackingManager (Adjust's attribution listener) or a SettingsFragment (the server list's
 * change listener); each method casts the target to the type its callback expects.
 */
public final class c_2 implements OnAttributionChangedListener, Preference.OnPreferenceChangeListener {
    public final Object a;

    public c_2(Object obj) {
        this.a = obj;
    }

    @Override // com.adjust.sdk.OnAttributionChangedListener
    public final void onAttributionChanged(AdjustAttribution attribution) {
        TrackingManager manager = (TrackingManager) this.a;
        // Stored as JSON of Adjust's attribution fields; unset fields are null.
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("tracker_token", attribution.trackerToken);
        fields.put("tracker_name", attribution.trackerName);
        fields.put("network", attribution.network);
        fields.put("campaign", attribution.campaign);
        fields.put("adgroup", attribution.adgroup);
        fields.put("creative", attribution.creative);
        fields.put("click_label", attribution.clickLabel);
        fields.put("adid", attribution.adid);
        String value = new JSONObject(fields).toString();
        manager.keyValueStore.setAttribution(value);
        // Only a signed-in account sends it now; HomeActivity sends a stored one on its next start.
        if (manager.accountSettings.getAccountId() > 0) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("attribution", value);
            new DeviceInfoUploader(manager.context, manager.requestExecutor).upload(data);
        }
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        SettingsFragment settingsFragment = (SettingsFragment) this.a;
        String server = (String) newValue;
        // "custom" keeps the old choice until the editor answers on request_key_server_editor.
        if ("custom".equals(server)) {
            ServerEditorDialogFragment dialog = ServerEditorDialogFragment.newInstance("request_key_server_editor");
            DialogUtils.show(dialog, settingsFragment.getParentFragmentManager(), ServerEditorDialogFragment.TAG);
            return false;
        }
        settingsFragment.serverConfig.select(server);
        settingsFragment.restartApp(settingsFragment.requireContext());
        return true;
    }
}
