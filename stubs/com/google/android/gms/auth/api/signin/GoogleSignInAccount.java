// Stands in for Google Sign-In's GoogleSignInAccount: the signed-in user's id token, e-mail and name.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public final class GoogleSignInAccount {

    private final String idToken;
    private final String email;
    private final String displayName;

    /**
     * Public here so a run or test can make an account; Google Sign-In builds accounts itself.
     */
    public GoogleSignInAccount(@Nullable String idToken, @Nullable String email, @Nullable String displayName) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
    }

    @Nullable
    public String getIdToken() {
        return idToken;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }
}
