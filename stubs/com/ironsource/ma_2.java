// Stands in for an IronSource SDK internal reached only from the SDK branches of the app's R8 holders. The SDK's body is not the app's, so it keeps none.
package com.ironsource;

public class ma_2 {
    public void q() {
    }
}
