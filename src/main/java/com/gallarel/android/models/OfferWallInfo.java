package com.gallarel.android.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The offer wall keys the server hands out, in the shape
 * {"offerwall_keys":[{"platform":…,"key":…,"extra":…}]}.
 */
public abstract class OfferWallInfo {

    @NonNull
    public abstract List<OfferWallKey> getKeys();

    /** A missing "offerwall_keys" array gives an empty list; "extra" may be absent. */
    @NonNull
    public static OfferWallInfo fromJson(@NonNull JSONObject json) throws JSONException {
        ArrayList<OfferWallKey> keys = new ArrayList<>();
        JSONArray array = json.optJSONArray("offerwall_keys");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                keys.add(new OfferWallKey(item.getString("platform"), item.getString("key"),
                        item.isNull("extra") ? null : item.getString("extra")));
            }
        }
        return new OfferWallKeyList(keys);
    }
}
