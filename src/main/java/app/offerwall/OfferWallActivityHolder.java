/*
 * Pairs an OfferWallManager with the Activity that OfferWallTaskHandler shows walls in; the
 * handler reads both fields.
 */
package app.offerwall;

import android.app.Activity;

public final class OfferWallActivityHolder implements OfferWallManager.OfferWallLifecycleHolder {

    public final Activity activity;
    public final OfferWallManager offerWall;

    public OfferWallActivityHolder(OfferWallManager offerWall, Activity activity) {
        this.offerWall = offerWall;
        this.activity = activity;
    }
}
