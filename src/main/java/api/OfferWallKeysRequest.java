package api;

import androidx.annotation.NonNull;

import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.OfferWallInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the app's server for the offer wall keys of the signed-in account.
 */
public final class OfferWallKeysRequest {

    public final RequestDispatcher client;

    public OfferWallKeysRequest(@NonNull RequestDispatcher client) {
        this.client = client;
    }

    /** Returns the OfferWallInfo of the answer. */
    @NonNull
    public Object execute() throws BuzzBreakException {
        JSONObject answer = client.post(client.endpointSettings.getApiUrl() + "/offerwall/keys", new JSONObject());
        try {
            return OfferWallInfo.fromJson(answer);
        } catch (JSONException e) {
            throw new BuzzBreakException("Unreadable answer: " + e.getMessage());
        }
    }
}
