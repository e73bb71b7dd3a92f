/*
 * Sends a map of device values to the server's /device/info endpoint as one JSON object. upload
 * queues an UploadTask on ServerApi, and the task's performRequest calls the static send with its
 * own client. As a result, the queued path and the blocking path build the same request.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import api.ApiTask;
import api.RequestDispatcher;

import com.gallarel.android.api.BuzzBreakException;

import java.util.HashMap;
import java.util.Map;

import network.ServerApi;

import org.json.JSONObject;

/**
 * Uploads device and attribution values (gaid, attribution, af_conversion, VPN state...) for the
 * signed-in account; without an account nothing is sent.
 */
public final class DeviceInfoUploader {

    public final Context context;
    public final ServerApi serverApi;

    public DeviceInfoUploader(@NonNull Context context, @NonNull ServerApi serverApi) {
        this.context = context;
        this.serverApi = serverApi;
    }

    public void upload(@NonNull HashMap<String, Object> info) {
        // An account id of zero or below counts as signed out, so the map is dropped silently
        // rather than kept for later.
        if (serverApi.dispatcher.accountSettings.getAccountId() > 0) {
            serverApi.submit(new UploadTask(context, info));
        }
    }

    /** The blocking request, for callers already off the main thread. */
    public static void send(@NonNull RequestDispatcher client, @NonNull Map<String, Object> info)
            throws BuzzBreakException {
        client.post(client.endpointSettings.getApiUrl() + "/device/info", new JSONObject(info));
    }

    public static final class UploadTask extends ApiTask {
        public final Map<String, Object> info;

        public UploadTask(@NonNull Context context, @NonNull Map<String, Object> info) {
            super(context);
            this.info = info;
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            send(client, info);
            // The response is not used; TRUE only marks the request as finished.
            return Boolean.TRUE;
        }

        @Override
        public final void onSuccess(@NonNull Object result) { }

        /**
         * Upload errors are ignored, and nothing retries the send.
         */
        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) { }
    }
}
