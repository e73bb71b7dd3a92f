/*
 * Builds a JSON body holding the push token and posts it through RequestDispatcher to the push
 * server URL plus "/push/token". It returns the answer's "success" flag as a boxed Boolean.
 */
package api;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the device's push token to the push server.
 */
public final class PushTokenRequest {

    public final RequestDispatcher client;
    public final String token;

    public PushTokenRequest(@NonNull RequestDispatcher client, @NonNull String token) {
        this.client = client;
        this.token = token;
    }

    /** Returns whether the server stored the token. */
    @NonNull
    public Object send() throws BuzzBreakException {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token);
        } catch (JSONException e) {
            // JSON errors are rethrown as BuzzBreakException, so callers handle a single exception
            // type.
            throw new BuzzBreakException(e.getMessage());
        }
        // optBoolean gives false when "success" is missing from the answer.
        return client.post(client.endpointSettings.getPushUrl() + "/push/token", body).optBoolean("success");
    }
}
