/*
 * Handles the answer from the logout confirmation dialog for the settings fragment held as target.
 * A positive answer, while the fragment still has a context, wipes device data, the account's
 * tracking records, the token, the preferences, the config and the cache, then restarts the app.
 */
package app.settings;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import device.DeviceUtils;

/**
 * The admin settings' answer from the logout confirmation (request_key_logout_confirm).
 */
public final class LogoutConfirmResultListener implements FragmentResultListener {
    public final Object target;

    public LogoutConfirmResultListener(Object obj) {
        this.target = obj;
    }

    @Override // androidx.fragment.app.FragmentResultListener
    public final void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
        SettingsFragment settingsFragment = (SettingsFragment) this.target;
        Context context = settingsFragment.getContext();
        // A detached fragment (null context) or a negative answer leaves everything as it was.
        if (context == null || !bundle.getBoolean("is_positive")) {
            return;
        }
        // Logs out as the web page's logout does, then starts the app over.
        DeviceUtils.clearData(context);
        settingsFragment.loginManager.tracking.reset();
        settingsFragment.loginManager.setToken("");
        settingsFragment.preferenceStore.clear();
        settingsFragment.configStore.clear();
        settingsFragment.localCache.clean();
        // Restarting comes last, so the app reloads only after every store above has been emptied.
        settingsFragment.restartApp(context);
    }
}
