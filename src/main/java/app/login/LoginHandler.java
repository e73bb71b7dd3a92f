/*
 * Base class for provider logins. A subclass gets the provider's id token and calls login, which
 * queues a LoginTask on the ServerApi. The task posts the token, name, email and placement to the
 * server's /login endpoint and checks the answer. On success it stores the account id, token and
 * name and then calls callback.onSuccess. Failures go through the handler's onFailure. callback
 * and placement are plain mutable fields and should be set before login.
 */
package app.login;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiTask;
import api.RequestDispatcher;

import com.gallarel.android.api.BuzzBreakException;

import network.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * Signs in to the app's server with a sign-in provider's token and stores the account the server
 * issues: its id, token and name. The result goes to callback.
 */
public abstract class LoginHandler {

    /** What a login attempt ends in. */
    public interface Callback {
        void onSuccess(long accountId, @NonNull String token);

        void onFailure(@Nullable String message);

        void onCancel();
    }

    public final Context context;
    public final ProviderSettings accountSettings;
    public final ServerApi serverApi;
    public final TrackingSettings trackingSettings;
    /**
     * When this is null, each result is dropped.
     */
    @Nullable
    public Callback callback;
    /** Where the login was asked for, e.g. "redirect_web"; sent with the login. */
    @Nullable
    public String placement;

    public LoginHandler(@NonNull Context context, @NonNull ProviderSettings accountSettings,
            @NonNull ServerApi serverApi, @NonNull TrackingSettings trackingSettings) {
        this.context = context;
        this.accountSettings = accountSettings;
        this.serverApi = serverApi;
        this.trackingSettings = trackingSettings;
    }

    /** Logs in to the server with the provider's id token. */
    public final void login(@NonNull String idToken, @Nullable String name, @Nullable String email) {
        // placement is read now, in LoginTask's constructor, so changing it later does not affect
        // this request.
        serverApi.submit(new LoginTask(this, idToken, name, email));
    }

    public final void onFailure(@Nullable String message) {
        if (callback != null) {
            callback.onFailure(message);
        }
    }

    /**
     * The server request has no cancel path of its own. This only forwards to callback when one is
     * set.
     */
    public final void onCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static final class LoginTask extends ApiTask {
        public final LoginHandler handler;
        public final JSONObject body = new JSONObject();

        public LoginTask(@NonNull LoginHandler handler, @NonNull String idToken,
                @Nullable String name, @Nullable String email) {
            super(handler.context);
            this.handler = handler;
            try {
                // org.json drops a key whose value is null, so a missing name, email or placement
                // is simply absent from the body.
                body.put("id_token", idToken).put("name", name).put("email", email)
                        .put("placement", handler.placement);
            } catch (JSONException e) {
                // Rethrown unchecked, so the constructor declares no checked exception.
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            RequestDispatcher client = this.client;
            JSONObject answer = client.post(client.endpointSettings.getApiUrl() + "/login", body);
            // optLong gives 0 for a missing or non-numeric account_id, and optString gives "" for
            // a missing token, so either one causes a rejection. For example,
            // {"account_id":0,"token":"x"} throws.
            if (answer.optLong("account_id") <= 0 || answer.optString("token").isEmpty()) {
                throw new BuzzBreakException("Invalid login answer");
            }
            // The whole answer is returned, and onSuccess reads the same fields from it again.
            return answer;
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            JSONObject answer = (JSONObject) result;
            long accountId = answer.optLong("account_id");
            String token = answer.optString("token");
            // LoginManager.isLoggedIn needs this account id to be positive, together with the
            // tracking settings' own login state.
            handler.accountSettings.setAccountId(accountId);
            handler.trackingSettings.setAccountToken(token);
            // The default of null means a missing name is stored as null, and LoginResultForwarder
            // then skips its view model update.
            handler.trackingSettings.setAccountName(answer.optString("name", null));
            if (handler.callback != null) {
                handler.callback.onSuccess(accountId, token);
            }
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            // The exception's message may be null and is passed on as it is.
            handler.onFailure(exception.getMessage());
        }
    }
}
