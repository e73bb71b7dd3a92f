/*
 * Builds a Google sign-in client that asks for the user's email and an id token for the server
 * client id from AppConfig. The client is kept in a GoogleSignInHelper, which opens the sign-in
 * screen. The inherited login then sends that token to the app's server.
 */
package app.login.google;

import android.content.Context;

import androidx.annotation.NonNull;

import app.config.AppConfig;
import app.login.LoginHandler;
import app.login.client.GoogleSignInHelper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import network.ServerApi;

import settings.ProviderSettings;
import settings.TrackingSettings;

/**
 * Logs in with Google: the sign-in screen's id token (for the app's server client id) is logged in
 * to the app's server.
 */
public final class GoogleLoginHandler extends LoginHandler {

    public final GoogleSignInHelper signInHelper;

    public GoogleLoginHandler(@NonNull Context context, @NonNull ProviderSettings accountSettings,
            @NonNull ServerApi serverApi, @NonNull TrackingSettings trackingSettings) {
        super(context, accountSettings, serverApi, trackingSettings);
        // DEFAULT_SIGN_IN requests the basic profile. requestIdToken makes the token issued for
        // the server's client id.
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(AppConfig.getInstance().commonConfig.getGoogleSignInServerClientId())
                .requestEmail()
                .build();
        // The helper's launcher is still unset at this point; the host activity assigns it later.
        this.signInHelper = new GoogleSignInHelper(this, GoogleSignIn.getClient(context, options));
    }
}
