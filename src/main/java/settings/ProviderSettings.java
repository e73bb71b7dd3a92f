package settings;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * The stored account record: the account id (above 0 for a signed-in account) and the install
 * time. Every read goes to the preferences, so all instances see the same values.
 */
public final class ProviderSettings {

    private final SharedPreferences prefs;

    public ProviderSettings(@NonNull Context context) {
        this.prefs = context.getSharedPreferences("provider_settings", Context.MODE_PRIVATE);
    }

    public long getAccountId() {
        return prefs.getLong("account_id", 0);
    }

    public void setAccountId(long accountId) {
        prefs.edit().putLong("account_id", accountId).apply();
    }

    public long getInstallTime() {
        return prefs.getLong("install_time", 0);
    }

    public void setInstallTime(long installTime) {
        prefs.edit().putLong("install_time", installTime).apply();
    }
}
