/*
 * Forwards each outcome of a LoginHandler to LoginManager.callback and drops it when that field is
 * null. On success it first posts a StoredAccountInfo, built from the stored name and the new
 * token, to the home view model, but only while the activity lives and a name was stored.
 */
package app.login;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.StoredAccountInfo;
import app.ui.HomeActivity;

/**
 * Hands a login handler's result to the login manager's current callback. A signed-in account is
 * also given to the home screen's view model, which binds it.
 */
public final class LoginResultForwarder implements LoginHandler.Callback {

    public final LoginManager loginManager;
    public final HomeActivity activity;

    public LoginResultForwarder(@NonNull LoginManager loginManager, @NonNull HomeActivity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public void onSuccess(long accountId, @NonNull String token) {
        // LoginTask.onSuccess stores the server's name just before it calls this method.
        String name = loginManager.trackingSettings.getAccountName();
        if (!activity.isDestroyed() && name != null) {
            // setValue is LiveData's main-thread setter, so this runs on the main thread.
            activity.viewModel.resultLiveData.setValue(new StoredAccountInfo(name, token));
        }
        if (loginManager.callback != null) {
            loginManager.callback.onLoginSuccess(accountId, token);
        }
    }

    @Override
    public void onFailure(@Nullable String message) {
        if (loginManager.callback != null) {
            loginManager.callback.onLoginFailed(message);
        }
    }

    @Override
    public void onCancel() {
        if (loginManager.callback != null) {
            loginManager.callback.onLoginCancelled();
        }
    }
}
