// Stands in for AppLovin MAX's MaxAdRevenueListener: told when a shown ad earned revenue.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
