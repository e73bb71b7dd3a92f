// Stands in for the AppLovin SDK's AppLovinAd, a type named only by the SDK branches of the app's R8 holders.
package com.applovin.sdk;

public interface AppLovinAd {
}
