/*
 * Reads the "is_positive" flag from the login dialog's result. If it is true, Google sign-in
 * starts through the handler's signInHelper; otherwise the handler's onCancel runs. The request
 * key is not checked.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import app.login.google.GoogleLoginHandler;

/**
 * The login dialog's answer ("request_key_login"): sign in with Google, or cancel the login.
 */
public final class LoginFragmentResultListener implements FragmentResultListener {

    public final GoogleLoginHandler handler;

    public LoginFragmentResultListener(@NonNull GoogleLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        // getBoolean returns false when the key is absent, so a result without the flag counts as
        // a cancel.
        if (result.getBoolean("is_positive")) {
            handler.signInHelper.signIn();
        } else {
            handler.onCancel();
        }
    }
}
