// Stands in for the AppLovin SDK's bundleable contract (com.applovin.exoplayer2.g_2).
package com.applovin.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2<T> {
        T fromBundle(Bundle bundle);
    }
}
