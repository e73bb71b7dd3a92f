// Stands in for AppLovin MAX's MaxAd: the ad a MAX listener callback is about.
package com.applovin.mediation;

public final class MaxAd {
    public final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
