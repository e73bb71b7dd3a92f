/*
 * Refreshes the signed-in account's profile from /account/profile into TrackingSettings. A
 * LoadTask built from the loader reads the loader's callback at each step: onStart before the
 * request, and onComplete after either the success path or the failure path. Every started load
 * therefore reports an end. Since the callback field is read at each step, it can be swapped or
 * cleared while a load runs.
 */
package app.sync;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.ApiTask;
import api.RequestDispatcher;

import com.gallarel.android.api.BuzzBreakException;

import network.ServerApi;

import org.json.JSONObject;

import settings.TrackingSettings;

/**
 * Reloads the signed-in account's profile (name, admin flag, country, integrity cloud project)
 * into TrackingSettings. The callback hears when the load starts and when it is done, whether it
 * worked or not.
 */
public final class ProfileLoader {

    public interface Callback {
        void onStart();

        void onComplete();
    }

    public final Context context;
    public final ServerApi serverApi;
    public final TrackingSettings trackingSettings;
    @Nullable
    public Callback callback;

    public ProfileLoader(@NonNull Context context, @NonNull ServerApi serverApi,
            @NonNull TrackingSettings trackingSettings) {
        this.context = context;
        this.serverApi = serverApi;
        this.trackingSettings = trackingSettings;
    }

    public static final class LoadTask extends ApiTask {
        public final ProfileLoader loader;

        public LoadTask(@NonNull ProfileLoader loader) {
            super(loader.context);
            this.loader = loader;
        }

        @Override
        protected final void onPreExecute() {
            // The null check lets a load run with no listener.
            if (loader.callback != null) {
                loader.callback.onStart();
            }
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            RequestDispatcher client = this.client;
            return client.post(client.endpointSettings.getApiUrl() + "/account/profile", new JSONObject());
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            JSONObject profile = (JSONObject) result;
            TrackingSettings settings = loader.trackingSettings;
            // A profile without name or country keeps the stored value, because the current value
            // is passed as the fallback.
            settings.setAccountName(profile.optString("name", settings.getAccountName()));
            // is_admin has no fallback: a profile without it turns the admin flag off.
            settings.setAdmin(profile.optBoolean("is_admin"));
            settings.setCountry(profile.optString("country", settings.getCountry()));
            // Unlike name and country, a missing cloud_project_number is written as null rather
            // than falling back to the stored value.
            settings.putString("cloud_project_number", profile.optString("cloud_project_number", null));
            complete();
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException exception) {
            complete();
        }

        private void complete() {
            if (loader.callback != null) {
                loader.callback.onComplete();
            }
        }
    }
}
