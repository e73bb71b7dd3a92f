/*
 * Supplies the Google advertising id to callers. fetch answers at once from TrackingSettings when
 * an id is stored; otherwise it queues a FetchTask on ServerApi, whose performRequest reads the id
 * and whose onSuccess stores it, posts the event and then calls back. Because the id is stored
 * before the callback runs, the next fetch takes the cached branch.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;

import api.ApiTask;

import app.events.EventBus;

import com.gallarel.android.api.BuzzBreakException;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

import network.ServerApi;

import settings.TrackingSettings;

/**
 * Reads the Google advertising id once, off the main thread, and keeps it in TrackingSettings;
 * later fetches answer the stored id. A newly read id posts "on_get_gaid_result".
 */
public final class AdvertisingIdFetcher {

    public interface Callback {
        void onGaid(@NonNull String gaid);
    }

    public final Context context;
    public final ServerApi serverApi;
    public final TrackingSettings trackingSettings;

    public AdvertisingIdFetcher(@NonNull Context context, @NonNull ServerApi serverApi,
            @NonNull TrackingSettings trackingSettings) {
        this.context = context;
        this.serverApi = serverApi;
        this.trackingSettings = trackingSettings;
    }

    /** The callback hears only of an id; a failed lookup leaves it uncalled. */
    public void fetch(@NonNull Callback callback) {
        String stored = trackingSettings.getGaid();
        // Only a null stored id goes to the network; any stored value is returned without a
        // lookup.
        if (stored != null) {
            callback.onGaid(stored);
        } else {
            serverApi.submit(new FetchTask(this, callback));
        }
    }

    public static final class FetchTask extends ApiTask {
        public final AdvertisingIdFetcher fetcher;
        public final Callback callback;

        public FetchTask(@NonNull AdvertisingIdFetcher fetcher, @NonNull Callback callback) {
            super(fetcher.context);
            this.fetcher = fetcher;
            this.callback = callback;
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            try {
                // AdvertisingIdClient blocks, so the read sits in performRequest rather than on
                // the caller's thread.
                return AdvertisingIdClient.getAdvertisingIdInfo(fetcher.context).getId();
            } catch (IOException e) {
                // String.valueOf turns a null message into the text "null", so the exception
                // always carries a message.
                throw new BuzzBreakException(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            String gaid = (String) result;
            fetcher.trackingSettings.setGaid(gaid);
            EventBus.post("on_get_gaid_result");
            callback.onGaid(gaid);
        }

        /**
         * Failures are dropped: nothing is stored, so a later fetch tries the lookup again.
         */
        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) { }
    }
}
