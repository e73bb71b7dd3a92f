// Stands in for the AppLovin SDK's AppLovinAdVideoPlaybackListener, a type named only by the SDK branches of the app's R8 holders.
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
}
