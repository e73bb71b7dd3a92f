/*
 * Posts an event name and its parameters as one JSON object to the API URL plus "/events", through
 * RequestDispatcher. It returns the server's "success" flag as a boxed Boolean, with false when
 * the flag is missing. Connection, status and JSON errors all surface as BuzzBreakException.
 */
package api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.api.BuzzBreakException;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one analytics event with its parameters to the app's server.
 */
public final class TrackEventRequest {

    public final RequestDispatcher client;
    public final String eventName;
    @Nullable
    public final Map<String, Object> params;

    public TrackEventRequest(@NonNull RequestDispatcher client, @NonNull String eventName,
            @Nullable Map<String, Object> params) {
        this.client = client;
        this.eventName = eventName;
        this.params = params;
    }

    /** Returns whether the server accepted the event. */
    @NonNull
    public Object send() throws BuzzBreakException {
        JSONObject body = new JSONObject();
        try {
            body.put("event_name", eventName);
            // With null params an empty object is sent, so the "params" key is always present in
            // the body.
            body.put("params", params != null ? new JSONObject(params) : new JSONObject());
        } catch (JSONException e) {
            throw new BuzzBreakException(e.getMessage());
        }
        return client.post(client.endpointSettings.getApiUrl() + "/events", body).optBoolean("success");
    }
}
