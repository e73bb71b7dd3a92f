// Stands in for the Facebook SDK's AccessToken, reached only from the SDK branches of the app's R8 holders.
package com.facebook;

public final class AccessToken {
    public interface a_2 {
    }
}
