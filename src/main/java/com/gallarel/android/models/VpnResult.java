package com.gallarel.android.models;

import androidx.annotation.NonNull;

/**
 * Whether a VPN was found, and how: the VPN interface or transport, or why the check failed.
 */
public final class VpnResult {

    public final boolean usingVpn;
    @NonNull
    public final String message;

    public VpnResult(boolean usingVpn, @NonNull String message) {
        this.usingVpn = usingVpn;
        this.message = message;
    }

    public boolean isUsingVpn() {
        return usingVpn;
    }

    @NonNull
    public String getMessage() {
        return message;
    }
}
