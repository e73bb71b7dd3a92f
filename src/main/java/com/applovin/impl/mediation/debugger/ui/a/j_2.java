/*
 * Handles a successful standard integrity token request. It records an integrity_event analytics
 * step carrying the request hash, then passes the token string to the waiting callback.
 */
package com.applovin.impl.mediation.debugger.ui.a;

import androidx.annotation.NonNull;

import app.web.TokenRequestCallback;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.integrity.d_2;

import integrity.IntegrityTokenManager;

import java.util.HashMap;

/**
 * The app's own success listener of the integrity token request: logs the success and hands the
 * token to the page.
 */
public final class j_2 implements OnSuccessListener<d_2.StandardIntegrityToken> {
    public final IntegrityTokenManager a;
    public final TokenRequestCallback b;
    /**
     * Only echoed into the analytics event; it is not compared with the token here.
     */
    public final String c;

    public j_2(@NonNull IntegrityTokenManager manager, @NonNull TokenRequestCallback callback,
            String requestHash) {
        this.a = manager;
        this.b = callback;
        this.c = requestHash;
    }

    @Override
    public void onSuccess(d_2.StandardIntegrityToken result) {
        String token = result.token();
        HashMap<String, Object> params = new HashMap<>();
        params.put("flow_step", "request_integrity_token_success");
        params.put("request_hash", c);
        // The event is sent before the callback, so the success is logged even if onSuccess
        // throws.
        a.analytics.trackEvent("integrity_event", params);
        b.onSuccess(token);
    }
}
