package api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.http.ApiHeaders;

import com.gallarel.android.api.BuzzBreakException;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import settings.EndpointSettings;
import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * Sends the app's requests to the servers the EndpointSettings select, with the ApiHeaders of the
 * stored account. An error status, a failed connection or an unreadable answer throws
 * BuzzBreakException with the server's "message" where it gave one.
 */
public final class RequestDispatcher {

    /**
     * The app key header line that ApiHeaders hands to NativeUtils. The real key is kept encoded
     * outside the source; this is a placeholder like ApiHeaders' "YOUR_API_KEY".
     */
    private static final String APP_KEY = "App-Key: YOUR_APP_KEY";
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final Context context;
    public final OkHttpClient client;
    public final EndpointSettings endpointSettings;
    public final TrackingSettings trackingSettings;
    /** Reads the same stored record as the graph's ProviderSettings. */
    public final ProviderSettings accountSettings;

    public RequestDispatcher(@NonNull Context context, @NonNull OkHttpClient client,
            @NonNull EndpointSettings endpointSettings, @NonNull TrackingSettings trackingSettings) {
        this.context = context;
        this.client = client;
        this.endpointSettings = endpointSettings;
        this.trackingSettings = trackingSettings;
        this.accountSettings = new ProviderSettings(context);
    }

    /** Returns the raw ad config JSON of a placement and ad format. */
    @NonNull
    public String fetchAdConfig(@NonNull String placement, @NonNull String format)
            throws BuzzBreakException {
        HttpUrl url = parse(endpointSettings.getAdConfigUrl() + "/ad_config").newBuilder()
                .addQueryParameter("placement", placement)
                .addQueryParameter("format", format)
                .build();
        return send(new Request.Builder().url(url).get());
    }

    @NonNull
    public JSONObject post(@NonNull String url, @NonNull JSONObject body) throws BuzzBreakException {
        String answer = send(new Request.Builder().url(parse(url))
                .post(RequestBody.create(body.toString(), JSON)));
        try {
            return new JSONObject(answer);
        } catch (JSONException e) {
            throw new BuzzBreakException("Unreadable answer: " + e.getMessage());
        }
    }

    private String send(Request.Builder request) throws BuzzBreakException {
        String token = trackingSettings.getAccountToken();
        ApiHeaders headers = new ApiHeaders(context, APP_KEY, token != null ? token : "",
                accountSettings.getAccountId());
        request.headers(headers.buildHeaders());
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            String answer = body != null ? body.string() : "";
            if (!response.isSuccessful()) {
                throw new BuzzBreakException(errorMessage(response.code(), answer));
            }
            return answer;
        } catch (IOException e) {
            throw new BuzzBreakException(String.valueOf(e.getMessage()));
        }
    }

    private static HttpUrl parse(@Nullable String url) throws BuzzBreakException {
        HttpUrl parsed = url != null ? HttpUrl.parse(url) : null;
        if (parsed == null) {
            throw new BuzzBreakException("Invalid URL: " + url);
        }
        return parsed;
    }

    private static String errorMessage(int code, String answer) {
        try {
            String message = new JSONObject(answer).optString("message");
            if (!message.isEmpty()) {
                return message;
            }
        } catch (JSONException e) {
            // Not JSON: fall back to the status.
        }
        return "HTTP " + code;
    }
}
