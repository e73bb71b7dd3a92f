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
import androidx.preference.f_2;
import androidx.preference.j_2;

import app.admin.AdminChecker;
import app.admin.ServerConfig;
import app.ads.ClearDataHelper;
import app.config.AppConfig;
import app.debug.DebugConfig;
import app.di.AppComponent;
import app.prefs.PreferenceHelper;
import app.res.XmlResources;
import app.storage.ConfigStore;
import app.webeditor.WebEditorConfig;

import com.applovin.exoplayer2.a.a0_2;
import com.applovin.exoplayer2.a.b0_2;
import com.applovin.exoplayer2.a.c0_2;
import com.applovin.exoplayer2.a.k0_2;
import com.applovin.exoplayer2.a.p0_2;
import com.applovin.exoplayer2.a.q0_2;

public class SettingsFragment extends f_2 {

    private final static int DEFAULT_FLAG = 0;
    public AdminChecker adminChecker;
    public ClearDataHelper clearDataHelper;
    public DebugConfig debugConfig;
    public ConfigStore configStore;
    public PreferenceHelper preferenceHelper;
    public ServerConfig serverConfig;
    public WebEditorConfig webEditorConfig;

    @Override
    public final void g() {
        // Inflate the preference screen and schedule binding when it changes
        int preferences = XmlResources.preferences;
        j_2 preferenceManager = b;
        if (preferenceManager == null) {
            // This reads b, which is null until super.onCreate has run.
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        PreferenceScreen screen = preferenceManager.d(requireContext(), preferences, b.h);
        j_2 manager = b;
        PreferenceGroup current = manager.h;
        boolean changed;
        // The old screen gets s() only when a different screen replaces it; the same screen leaves
        // the flag false and posts nothing.
        if (screen != current) {
            if (current != null) {
                current.s();
            }
            manager.h = screen;
            changed = true;
        } else {
            changed = false;
        }
        if (changed) {
            d = true;
            // At most one message 1 is queued, so repeated screen changes do not stack up.
            if (e && !g.hasMessages(1)) {
                g.obtainMessage(1).sendToTarget();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() == null) {
            return;
        }

        ((AppComponent) getActivity().getApplicationContext()).getComponent().inject(this);

        // Apply the XML default values only once
        Context context = getActivity();
        int preferences = XmlResources.preferences;
        String sharedPreferencesName = j_2.a(context);
        // A mode of 0 is Context.MODE_PRIVATE.
        SharedPreferences defaultValueState = context.getSharedPreferences("_has_set_default_values", DEFAULT_FLAG);
        if (!defaultValueState.getBoolean("_has_set_default_values", false)) {
            j_2 defaultsManager = new j_2(context);
            defaultsManager.f = sharedPreferencesName;
            defaultsManager.g = DEFAULT_FLAG;
            defaultsManager.c = null;
            defaultsManager.d(context, preferences, null);
            // The marker lives in its own preferences file and is written only after the defaults
            // are applied, so later launches skip this block.
            defaultValueState.edit().putBoolean("_has_set_default_values", true).apply();
        }

        Context serverContext = getActivity();
        ListPreference serverPreference = c("preference_admin_server");
        if (serverPreference != null) {
            // Non-admins get G(false) and no change listener.
            if (adminChecker.isAdmin()) {
                serverPreference.G(true);
                boolean hasSelectedServer = !TextUtils.isEmpty(serverContext.getSharedPreferences(j_2.a(serverContext), DEFAULT_FLAG)
                    .getString("preference_admin_server", ""));
                // With no stored server, index 1 is preselected on staging and index 0 otherwise.
                if (!hasSelectedServer) {
                    serverPreference.N(serverConfig.isStaging() ? 1 : 0);
                }

                serverPreference.e = new com.applovin.exoplayer2.e.b.c_2(this);
            } else {
                serverPreference.G(false);
            }
        }
        // These result listeners are registered for every user, admin or not; only the preference
        // listeners are admin-only.
        getParentFragmentManager().setFragmentResultListener("request_key_server_editor", this, new p0_2(this));

        Context webContext = getActivity();
        ListPreference webPreference = c("preference_admin_web");
        if (webPreference != null) {
            if (adminChecker.isAdmin()) {
                webPreference.G(true);
                boolean hasSelectedHome = !TextUtils.isEmpty(webContext.getSharedPreferences(j_2.a(webContext), DEFAULT_FLAG)
                    .getString("preference_admin_web", ""));
                // Same rule as the server list: index 1 on staging, 0 otherwise, only when nothing
                // is stored.
                if (!hasSelectedHome) {
                    webPreference.N(serverConfig.isStaging() ? 1 : 0);
                }
                webPreference.e = new k0_2(this);
            } else {
                webPreference.G(false);
            }
        }
        getParentFragmentManager().setFragmentResultListener("request_key_web_editor", this, new q0_2(this));

        FragmentActivity countryActivity = getActivity();
        ListPreference countryPreference = c("preference_admin_country");
        if (countryPreference != null) {
            if (adminChecker.isAdmin()) {
                countryPreference.G(true);
                // A null country leaves the current list value unchanged.
                if (adminChecker.getCountry() != null) {
                    countryPreference.M(adminChecker.getCountry());
                }
                countryPreference.e = new b0_2(this, countryActivity, 2);
            } else {
                countryPreference.G(false);
            }
        }

        Preference logoutPreference = c("preference_logout");
        if (logoutPreference != null) {
            if (adminChecker.isAdmin()) {
                logoutPreference.G(true);
                logoutPreference.f_4 = new m0.b_2(this);
            } else {
                logoutPreference.G(false);
            }
        }
        getParentFragmentManager().setFragmentResultListener("request_key_logout_confirm", this, new a0_2(this));

        FragmentActivity skipAdActivity = getActivity();
        ListPreference skipAdPreference = c("preference_admin_skip_ad");
        if (skipAdPreference != null) {
            if (adminChecker.isAdmin()) {
                skipAdPreference.G(true);
                // The index is inverted: should_skip_ad true selects entry 0, false selects entry
                // 1.
                skipAdPreference.N(webEditorConfig.settings.getBoolean("should_skip_ad") ? 0 : 1);
                skipAdPreference.e = new c0_2(this, skipAdActivity);
            } else {
                skipAdPreference.G(false);
            }
        }

        Preference clearAdDataPreference = c("preference_clear_ad_data");
        if (clearAdDataPreference != null) {
            if (adminChecker.isAdmin()) {
                clearAdDataPreference.G(true);
                clearAdDataPreference.f_4 = new com.google.firebase.sessions.i_2(this);
            } else {
                clearAdDataPreference.G(false);
            }
        }
        getParentFragmentManager().setFragmentResultListener("request_key_clear_ad_data_confirm", this, new com.applovin.impl.adview.activity.b.i_2(this));

        Preference debugWebPreference = c("preference_debug_web");
        if (debugWebPreference != null) {
            if (adminChecker.isAdmin()) {
                debugWebPreference.G(true);
                debugWebPreference.f_4 = new q0_2(this);
            } else {
                debugWebPreference.G(false);
            }
        }
    }

    public final void restartApp(@NonNull Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(AppConfig.getInstance().getAppId());
        // A null launch intent, as for a package without a launcher entry, means nothing restarts.
        if (intent != null) {
            // Clearing the task makes the app start over instead of returning to this screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
