// Stands in for AppLovin MAX's MaxReward: the reward of a completed rewarded ad.
package com.applovin.mediation;

public final class MaxReward {
}
