package app.login;

import androidx.annotation.NonNull;

/**
 * A screen that can run a login: it shows the login dialog and reports to the callback.
 */
public interface LoginCallbackHost {
    void startLogin(@NonNull String from, @NonNull LoginManager.LoginCallback callback);
}
