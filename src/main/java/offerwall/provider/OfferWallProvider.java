/*
 * Base offer-wall provider that keeps the provider's name and settings. It implements getName and
 * a do-nothing initialize that never calls the listener. The other OfferWallProvider2 methods are
 * left to subclasses.
 */
package offerwall.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import listeners.InitListener;
import settings.ProviderSettings;

public abstract class OfferWallProvider implements OfferWallProvider2 {
    public final String name;
    public final ProviderSettings config;

    public OfferWallProvider(@NonNull String name, @NonNull ProviderSettings config) {
        this.name = name;
        this.config = config;
    }

    @NonNull
    @Override
    public final String getName() {
        return name;
    }

    @Override
    public void initialize(@NonNull Context context, @NonNull InitListener callback) {
        // Ignore
    }
}
