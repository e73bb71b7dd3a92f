package app.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import settings.EndpointSettings;

/**
 * The admin settings' answer from the server editor (request_key_server_editor).
 */
public final class ServerEditorResultListener implements FragmentResultListener {
    public final Object target;

    public ServerEditorResultListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        // A positive answer switches to the custom server the editor stored, then starts over.
        if (settingsFragment.getContext() == null || !bundle.getBoolean("is_positive")) {
            return;
        }
        settingsFragment.serverConfig.select(EndpointSettings.CUSTOM);
        settingsFragment.restartApp(settingsFragment.getContext());
    }
}
