/*
 * Records the Play install referrer and reports it to the server. handle stores the referrer in
 * TrackingSettings first, then queues an UploadTask that posts {"install_referrer": referrer} to
 * /install/referrer. Because the store happens before the upload, the value is kept even when the
 * request later fails.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import api.ApiTask;
import api.RequestDispatcher;

import com.gallarel.android.api.BuzzBreakException;

import network.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

import settings.TrackingSettings;

/**
 * Keeps the Play install referrer under "install_referrer" and uploads it.
 */
public final class InstallReferrerHandler {

    public final Context context;
    public final ServerApi serverApi;
    public final TrackingSettings trackingSettings;

    public InstallReferrerHandler(@NonNull Context context, @NonNull ServerApi serverApi,
            @NonNull TrackingSettings trackingSettings) {
        this.context = context;
        this.serverApi = serverApi;
        this.trackingSettings = trackingSettings;
    }

    public void handle(@NonNull String referrer) {
        trackingSettings.putString("install_referrer", referrer);
        serverApi.submit(new UploadTask(context, referrer));
    }

    public static final class UploadTask extends ApiTask {
        public final String referrer;

        public UploadTask(@NonNull Context context, @NonNull String referrer) {
            super(context);
            this.referrer = referrer;
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            // The task's client is read once, so the URL and the post come from the same
            // dispatcher.
            RequestDispatcher client = this.client;
            try {
                return client.post(client.endpointSettings.getApiUrl() + "/install/referrer",
                        new JSONObject().put("install_referrer", referrer));
            } catch (JSONException e) {
                // put can throw the checked JSONException, which is rethrown as the
                // BuzzBreakException that performRequest declares.
                throw new BuzzBreakException(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public final void onSuccess(@NonNull Object result) { }

        /**
         * A failed upload is not retried here; the referrer stays stored.
         */
        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) { }
    }
}
