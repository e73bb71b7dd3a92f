/*
 * Holds an account name and token fixed at construction and returns them unchanged through the
 * AccountInfo getters.
 */
package app.account;

import androidx.annotation.NonNull;

/**
 * The account kept in TrackingSettings.
 */
public final class StoredAccountInfo extends AccountInfo {

    public final String accountName;
    public final String accountToken;

    public StoredAccountInfo(@NonNull String accountName, @NonNull String accountToken) {
        this.accountName = accountName;
        this.accountToken = accountToken;
    }

    @NonNull
    @Override
    public String getAccountName() {
        return accountName;
    }

    @NonNull
    @Override
    public String getAccountToken() {
        return accountToken;
    }
}
