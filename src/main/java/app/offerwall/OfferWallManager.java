/*
 * Holds the offer wall providers and the services they share, and passes initialization and user
 * profile updates on to each provider. OfferWallTaskHandler fetches offer wall keys from the
 * server. On success it saves the keys as JSON in the local cache under offerwall_info, then shows
 * each provider whose name matches a key's platform. On failure it reads that cached JSON back and
 * matches providers the same way. Neither path shows anything while providers is null or the
 * Activity is destroyed, and both require the handler's owner to be an OfferWallActivityHolder.
 */
package app.offerwall;

import network.ServerApi;
import api.ApiTask;
import api.OfferWallKeysRequest;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.events.AnalyticsTracker;
import app.offerwall.primary.PrimaryOfferWallProvider;

import com.gallarel.android.api.BuzzBreakException;
import com.gallarel.android.models.OfferWallInfo;
import com.gallarel.android.models.OfferWallKey;
import com.gallarel.android.models.OfferWallKeyList;

import crash.report.CrashReporter;

import java.util.HashMap;
import java.util.Iterator;

import cache.LocalCache;
import settings.ProviderSettings;

import user.UserInfo;
import listeners.InitListener;
import offerwall.provider.OfferWallProvider2;
import app.offerwall.set.OfferWallProviderSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfferWallManager {

    /**
     * Not set by the constructor; each method here skips the providers while this is null.
     */
    public OfferWallProviderSet providers;

    public final AnalyticsTracker analytics;
    public final ProviderSettings storage;
    public final ServerApi requestor;
    /**
     * Holds the serialized keys under offerwall_info; onSuccess writes them and onFailure reads
     * them back.
     */
    public final LocalCache keyStore;
    public final boolean debuggable;

    public OfferWallManager(@NonNull ProviderSettings settings,  @NonNull ServerApi requestor, @NonNull LocalCache keyStore,
                            @NonNull AnalyticsTracker analytics, boolean debuggable) {
        storage = settings;
        this.requestor  = requestor;
        this.keyStore   = keyStore;
        this.analytics  = analytics;
        this.debuggable = debuggable;
    }

    /**
     * Every provider is initialized in set order with the same listener.
     */
    public final void initializeProviders(@NonNull Context context, @NonNull InitListener listener) {
        if (providers != null) {
            for (OfferWallProvider2 l : providers.items) {
                l.initialize(context, listener);
            }
        }
    }

    /**
     * The profile goes to the adjoe provider, the one wall that asks for gender and birthday.
     */
    public final void updateUserInfo(@NonNull Context context, @NonNull UserInfo userInfo) {
        if (providers != null) {
            for (OfferWallProvider2 provider : providers.items) {
                if (provider instanceof PrimaryOfferWallProvider) {
                    ((PrimaryOfferWallProvider) provider).setUserProfile(context, userInfo);
                }
            }
        }
    }

    public static final class OfferWallTaskHandler extends ApiTask {

        public final OfferWallLifecycleHolder owner;

        public OfferWallTaskHandler(OfferWallLifecycleHolder owner) {
            // performRequest builds its request from the inherited client field.
            super(null);
            this.owner = owner;
        }

        @Override
        public final void onSuccess(@NonNull Object result) {
            OfferWallInfo info = (OfferWallInfo) result;
            // The owner must be an OfferWallActivityHolder, or this cast throws
            // ClassCastException.
            OfferWallActivityHolder ref = (OfferWallActivityHolder) owner;
            LocalCache store = ref.offerWall.keyStore;
            String serialized;
            if (info != null) {
                JSONArray array = new JSONArray();
                for (OfferWallKey key : info.getKeys()) {
                    JSONObject object = new JSONObject();
                    // If one put fails, the exception is reported and the object is still added
                    // with the fields put before the failure.
                    try {
                        object.put("platform", key.getPlatform());
                        object.put("key", key.getKey());
                        object.put("extra", key.getExtra());
                    } catch (JSONException e) {
                        CrashReporter.recordException(e);
                    }
                    array.put(object);
                }
                // For one key, the stored text looks like
                // {"offerwall_keys":[{"platform":"p","key":"k","extra":"e"}]}; onFailure later
                // passes this string to OfferWallInfo.fromJson.
                HashMap<String, Object> map = new HashMap<>();
                map.put("offerwall_keys", array);
                serialized = new JSONObject(map).toString();
            } else {
                serialized = null;
            }
            // The cache is written before the destroyed-Activity check, so keys are saved even
            // when nothing is shown.
            store.putString("offerwall_info", serialized);
            if (ref.offerWall.providers != null && !ref.activity.isDestroyed()) {
                for (OfferWallProvider2 l : ref.offerWall.providers.items) {
                    String name = l.getName();
                    OfferWallKey key = null;
                    // The first key whose platform equals the provider name is chosen; a provider
                    // with no match is not shown.
                    for (OfferWallKey candidate : info.getKeys()) {
                        if (name.equals(candidate.getPlatform())) {
                            key = candidate;
                            break;
                        }
                    }
                    if (key != null) {
                        l.show(ref.activity, key);
                    }
                }
            }
        }

        @Override
        public final void onFailure(@NonNull BuzzBreakException e) {
            OfferWallActivityHolder ref = (OfferWallActivityHolder) owner;
            if (ref.offerWall.providers != null && !ref.activity.isDestroyed()) {
                for (OfferWallProvider2 l : ref.offerWall.providers.items) {
                    // The cache is read and parsed again for every provider in the loop.
                    LocalCache store = ref.offerWall.keyStore;
                    String name = l.getName();
                    // Fall back to the keys saved by the last successful request.
                    String cached = store.getString("offerwall_info");
                    OfferWallKey key = null;
                    // A null or empty cached string skips parsing, so key stays null and the
                    // provider is not shown.
                    if (cached != null && !TextUtils.isEmpty(cached)) {
                        try {
                            OfferWallInfo info = OfferWallInfo.fromJson(new JSONObject(cached));
                            // The cast requires fromJson to return an OfferWallKeyList, whose keys
                            // list is then searched directly.
                            if (!((OfferWallKeyList) info).keys.isEmpty()) {
                                Iterator<OfferWallKey> iterator = ((OfferWallKeyList) info).keys.iterator();
                                while (iterator.hasNext()) {
                                    OfferWallKey candidate = iterator.next();
                                    if (name.equals(candidate.getPlatform())) {
                                        key = candidate;
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException ex) {
                            CrashReporter.recordException(ex);
                        }
                    }
                    if (key != null) {
                        l.show(ref.activity, key);
                    }
                }
            }
        }

        @Override
        public final Object performRequest() throws BuzzBreakException {
            // The result is returned as an Object, and onSuccess casts it back to OfferWallInfo.
            return (OfferWallInfo) new OfferWallKeysRequest(client).execute();
        }
    }

    /**
     * Has no members; OfferWallTaskHandler works only with the OfferWallActivityHolder
     * implementation.
     */
    public interface OfferWallLifecycleHolder {
    }
}
