/*
 * Shows the app's preference screen and wires its admin-only entries to their handlers. onCreate
 * injects dependencies through the application's ComponentProvider and writes the XML default
 * values once, guarded by a flag. For each admin entry it then either shows the entry with its
 * current value and a listener or hides it when adminChecker reports a non-admin. Fragment result
 * listeners for the editor and confirm dialogs are registered on the parent fragment manager in
 * every case. restartApp relaunches the app in a fresh task.
 */
package app.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import settings.TrackingSettings;
import settings.EndpointSettings;
import cache.LocalCache;
import app.config.AppConfig;
import network.ServerApi;
import app.di.ComponentProvider;
import app.login.LoginManager;
import ml.game.tilego.R;
import config.ConfigStore;
import prefs.PreferenceStore;

import com.applovin.exoplayer2.a.k0_2;
import com.applovin.exoplayer2.a.q0_2;

public class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Set by injectSettingsFragment in onCreate; isAdmin decides which admin entries are shown,
     * and getCountry supplies the preset country.
     */
    public TrackingSettings adminChecker;
    public LocalCache localCache;
    public ServerApi serverApi;
    public ConfigStore configStore;
    public LoginManager loginManager;
    /**
     * Read only through isStaging, which makes index 1 instead of 0 the default server and web
     * choice.
     */
    public EndpointSettings serverConfig;
    /**
     * Its kv store holds the should_skip_ad flag that the skip-ad list reflects.
     */
    public PreferenceStore preferenceStore;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflate the preference screen and schedule binding when it changes
        int preferences = R.xml.preferences;
        PreferenceManager preferenceManager = getPreferenceManager();
        if (preferenceManager == null) {
            // This reads the preference manager, which is null until super.onCreate has run.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Passing the current screen as the root merges the inflated items into it when one
        // already exists.
        PreferenceScreen screen = preferenceManager.inflateFromResource(requireContext(), preferences, getPreferenceScreen());
        setPreferenceScreen(screen);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an activity the method stops before injection, so the fields stay unset; every
        // step below depends on them.
        if (getActivity() == null) {
            return;
        }

        ((ComponentProvider) getActivity().getApplicationContext()).getAppComponent().injectSettingsFragment(this);

        // Apply the XML default values only once
        Context context = getActivity();
        int preferences = R.xml.preferences;
        String sharedPreferencesName = context.getPackageName() + "_preferences";
        // The flag lives in its own preferences file; once it is true, later creations skip this
        // block, so values the user has changed are left alone.
        SharedPreferences defaultValueState = context.getSharedPreferences("_has_set_default_values", Context.MODE_PRIVATE);
        if (!defaultValueState.getBoolean("_has_set_default_values", false)) {
            PreferenceManager defaultsManager = new PreferenceManager(context);
            defaultsManager.setSharedPreferencesName(sharedPreferencesName);
            defaultsManager.setSharedPreferencesMode(Context.MODE_PRIVATE);
            // Inflating with a manager bound to the default preferences file (package name plus
            // "_preferences") makes each preference store its XML default where no value is stored
            // yet.
            defaultsManager.inflateFromResource(context, preferences, null);
            defaultValueState.edit().putBoolean("_has_set_default_values", true).apply();
        }

        Context serverContext = getActivity();
        ListPreference serverPreference = findPreference("preference_admin_server");
        if (serverPreference != null) {
            // Non-admins get setVisible(false) and no change listener.
            if (adminChecker.isAdmin()) {
                serverPreference.setVisible(true);
                // An empty or missing stored value means no server has been chosen; the list is
                // then preset to index 1 on staging and to 0 otherwise.
                boolean hasSelectedServer = !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(serverContext)
                    .getString("preference_admin_server", ""));
                if (!hasSelectedServer) {
                    serverPreference.setValueIndex(serverConfig.isStaging() ? 1 : 0);
                }

                serverPreference.setOnPreferenceChangeListener(new com.applovin.exoplayer2.e.b.c_2(this));
            } else {
                serverPreference.setVisible(false);
            }
        }
        // With this fragment as lifecycle owner, results are delivered only while it is started,
        // and the listener is removed once it is destroyed.
        getParentFragmentManager().setFragmentResultListener("request_key_server_editor", this, new ServerEditorResultListener(this));

        Context webContext = getActivity();
        ListPreference webPreference = findPreference("preference_admin_web");
        if (webPreference != null) {
            if (adminChecker.isAdmin()) {
                webPreference.setVisible(true);
                boolean hasSelectedHome = !TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(webContext)
                    .getString("preference_admin_web", ""));
                if (!hasSelectedHome) {
                    webPreference.setValueIndex(serverConfig.isStaging() ? 1 : 0);
                }
                webPreference.setOnPreferenceChangeListener(new k0_2(this));
            } else {
                webPreference.setVisible(false);
            }
        }
        getParentFragmentManager().setFragmentResultListener("request_key_web_editor", this, new q0_2(this));

        FragmentActivity countryActivity = getActivity();
        ListPreference countryPreference = findPreference("preference_admin_country");
        if (countryPreference != null) {
            if (adminChecker.isAdmin()) {
                countryPreference.setVisible(true);
                // The country is applied only when getCountry returns non-null; otherwise the list
                // keeps its stored or default value.
                if (adminChecker.getCountry() != null) {
                    countryPreference.setValue(adminChecker.getCountry());
                }
                countryPreference.setOnPreferenceChangeListener(new CountryChangeListener(this, countryActivity, 2));
            } else {
                countryPreference.setVisible(false);
            }
        }

        Preference logoutPreference = findPreference("preference_logout");
        if (logoutPreference != null) {
            if (adminChecker.isAdmin()) {
                logoutPreference.setVisible(true);
                logoutPreference.setOnPreferenceClickListener(new LogoutPreferenceClickListener(this));
            } else {
                logoutPreference.setVisible(false);
            }
        }
        getParentFragmentManager().setFragmentResultListener("request_key_logout_confirm", this, new LogoutConfirmResultListener(this));

        FragmentActivity skipAdActivity = getActivity();
        ListPreference skipAdPreference = findPreference("preference_admin_skip_ad");
        if (skipAdPreference != null) {
            if (adminChecker.isAdmin()) {
                skipAdPreference.setVisible(true);
                // The index inverts the flag: should_skip_ad true selects index 0, and false
                // selects index 1.
                skipAdPreference.setValueIndex(preferenceStore.kv.getBoolean("should_skip_ad") ? 0 : 1);
                skipAdPreference.setOnPreferenceChangeListener(new SkipAdChangeListener(this, skipAdActivity));
            } else {
                skipAdPreference.setVisible(false);
            }
        }

        Preference clearAdDataPreference = findPreference("preference_clear_ad_data");
        if (clearAdDataPreference != null) {
            if (adminChecker.isAdmin()) {
                clearAdDataPreference.setVisible(true);
                clearAdDataPreference.setOnPreferenceClickListener(new com.google.firebase.sessions.i_2(this));
            } else {
                clearAdDataPreference.setVisible(false);
            }
        }
        getParentFragmentManager().setFragmentResultListener("request_key_clear_ad_data_confirm", this, new com.applovin.impl.adview.activity.b.i_2(this));

        Preference debugWebPreference = findPreference("preference_debug_web");
        if (debugWebPreference != null) {
            if (adminChecker.isAdmin()) {
                debugWebPreference.setVisible(true);
                debugWebPreference.setOnPreferenceClickListener(new q0_2(this));
            } else {
                debugWebPreference.setVisible(false);
            }
        }
    }

    public final void restartApp(@NonNull Context context) {
        // Looks up the launcher intent for the package named by AppConfig's app id; if none
        // exists, getLaunchIntentForPackage returns null and nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppConfig.getInstance().getAppId());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes the existing task's activities, so the app
            // starts again from its launcher activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
