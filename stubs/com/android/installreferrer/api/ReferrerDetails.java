// Stands in for Play Install Referrer's ReferrerDetails: the install's referrer string.
package com.android.installreferrer.api;

import androidx.annotation.NonNull;

public final class ReferrerDetails {

    private final String installReferrer;

    ReferrerDetails(String installReferrer) {
        this.installReferrer = installReferrer;
    }

    @NonNull
    public String getInstallReferrer() {
        return installReferrer;
    }
}
