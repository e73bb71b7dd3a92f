// Stands in for Google Sign-In's GoogleSignInOptions and its Builder.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean email;

    GoogleSignInOptions(String serverClientId, boolean email) {
        this.serverClientId = serverClientId;
        this.email = email;
    }

    public static final class Builder {
        private String serverClientId;
        private boolean email;

        public Builder(@NonNull GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            email = options.email;
        }

        @NonNull
        public Builder requestIdToken(@NonNull String serverClientId) {
            // Only stores the id; Google Sign-In also marks an ID token as requested, which this
            // stub keeps no flag for.
            this.serverClientId = serverClientId;
            return this;
        }

        @NonNull
        public Builder requestEmail() {
            email = true;
            return this;
        }

        @NonNull
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, email);
        }
    }
}
