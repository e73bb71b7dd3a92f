// Stands in for Play Integrity's StandardIntegrityTokenRequest (g0): the request hash a token is bound to.
package com.google.android.play.core.integrity;

import androidx.annotation.Nullable;

public final class g0 {

    @Nullable
    public final String requestHash;

    public g0(@Nullable String requestHash) {
        this.requestHash = requestHash;
    }
}
