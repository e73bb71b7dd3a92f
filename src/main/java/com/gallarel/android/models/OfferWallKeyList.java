package com.gallarel.android.models;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * The OfferWallInfo that OfferWallInfo.fromJson builds: the keys in the server's order.
 */
public final class OfferWallKeyList extends OfferWallInfo {

    @NonNull
    public final List<OfferWallKey> keys;

    public OfferWallKeyList(@NonNull List<OfferWallKey> keys) {
        this.keys = keys;
    }

    @NonNull
    @Override
    public List<OfferWallKey> getKeys() {
        return keys;
    }
}
