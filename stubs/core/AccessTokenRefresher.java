// Stands in for a Facebook SDK internal reached only from the SDK branches of the app's R8 holders. Keeps the last refresh callback it was given.
package core;

import com.facebook.AccessToken;

public class AccessTokenRefresher {
    public AccessToken.a_2 lastCallback;

    public void refresh(AccessToken.a_2 callback) {
        lastCallback = callback;
    }
}
