package app.account;

import androidx.annotation.NonNull;

/**
 * A signed-in account as the home screen shows it.
 */
public abstract class AccountInfo {

    @NonNull
    public abstract String getAccountName();

    @NonNull
    public abstract String getAccountToken();
}
