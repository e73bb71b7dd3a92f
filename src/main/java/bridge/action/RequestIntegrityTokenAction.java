/*
 * Requests a Play Integrity token for the request hash the page supplies and reports the outcome
 * through TokenRequestCallback. It logs an integrity_event at the start. It fails at once if the
 * manager's cloud project number is zero or its token provider is not yet prepared, and in the
 * second case it also starts preparing the provider for later requests. These immediate failures
 * are also passed to reportFailure. Asynchronous outcomes go to the listeners attached to the
 * request result.
 */
package bridge.action;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.play.core.integrity.g0;
import com.gallarel.android.ui.web.WheelWebViewFragment;
import app.web.TokenRequestCallback;
import integrity.IntegrityTokenManager;
import integrity.TokenFailureListener;

import java.util.HashMap;
import java.util.Objects;

public final class RequestIntegrityTokenAction extends BridgeAction {

    public final ActionHost host;
    public final String requestHash;

    public RequestIntegrityTokenAction(@NonNull Context context, @NonNull Uri uri, @NonNull ActionHost host) {
        super(context);
        this.host = host;
        this.requestHash = uri.getQueryParameter("request_hash");
    }

    @Override
    public final void execute() {
        WheelWebViewFragment f = (WheelWebViewFragment)this.host;
        String requestHash = this.requestHash;
        if (f.getActivity() != null) {
            IntegrityTokenManager integrityTokenManager = f.integrityTokenManager;
            TokenRequestCallback tokenRequestCb = new TokenRequestCallback(f, requestHash);
            Objects.requireNonNull(integrityTokenManager);

            String event = "integrity_event";

            HashMap param = android.support.v4.media.session.b_2.d(
                    "flow_step", "request_integrity_token_start",
                    "request_hash", requestHash);
            integrityTokenManager.analytics.trackEvent(event, param);

            String failMsg = null;
            // A zero project number counts as a configuration error, and no token request is made.
            if (integrityTokenManager.getCloudProjectNumber() == 0L) {
                failMsg = "Init fail, cloud project config error";
                tokenRequestCb.onFailure("Init fail, cloud project config error");
            } else {
                com.google.android.play.core.integrity.d_2.c_2 manager = integrityTokenManager.tokenProvider;
                // A null provider means the manager is not ready yet.
                if (manager != null) {
                    manager.a(new g0(requestHash))
                            .addOnSuccessListener(new com.applovin.impl.mediation.debugger.ui.a.j_2(integrityTokenManager, tokenRequestCb, requestHash))
                            .addOnFailureListener(new TokenFailureListener(integrityTokenManager, tokenRequestCb, requestHash));
                } else {
                    failMsg = "Not ready to request token";
                    tokenRequestCb.onFailure("Not ready to request token");
                    // The page gets the failure first; preparing the provider helps only later
                    // calls, and this request is not retried.
                    integrityTokenManager.prepareTokenProvider();
                }
            }
            // failMsg is set only on the two immediate failure paths, so asynchronous outcomes are
            // not reported from here.
            if (failMsg != null) {
                integrityTokenManager.reportFailure(requestHash, failMsg);
            }
        }
    }
}
