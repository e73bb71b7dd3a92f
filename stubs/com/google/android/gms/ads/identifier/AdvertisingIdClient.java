// Stands in for Play services' AdvertisingIdClient: the advertising id is the one a run or test gives it.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public final class AdvertisingIdClient {

    /** The device's advertising id; null makes the lookup fail as without Play services. */
    @Nullable
    public static volatile String advertisingId;

    private AdvertisingIdClient() {
    }

    /** Blocks; not to be called on the main thread. */
    @NonNull
    public static Info getAdvertisingIdInfo(@NonNull Context context) throws IOException {
        String id = advertisingId;
        if (id == null) {
            throw new IOException("Google Play services not available");
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        @NonNull
        public String getId() {
            return id;
        }
    }
}
