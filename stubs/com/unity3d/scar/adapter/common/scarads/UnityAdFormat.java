// Stands in for Unity Ads' SCAR UnityAdFormat: the ad format signals are collected for.
package com.unity3d.scar.adapter.common.scarads;

public enum UnityAdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED
}
