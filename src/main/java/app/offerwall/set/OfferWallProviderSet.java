package app.offerwall.set;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import offerwall.provider.OfferWallProvider2;

/**
 * The offer wall providers in the order they receive pause and resume.
 */
public final class OfferWallProviderSet {

    public ArrayList<OfferWallProvider2> items = new ArrayList<>();

    /** The provider whose name equals platform, or null. */
    @Nullable
    public final OfferWallProvider2 get(@NonNull String platform) {
        for (OfferWallProvider2 provider : items) {
            if (provider.getName().equals(platform)) {
                return provider;
            }
        }
        return null;
    }
}
