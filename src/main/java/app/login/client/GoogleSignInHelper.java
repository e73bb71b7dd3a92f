package app.login.client;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;

import app.login.google.GoogleLoginHandler;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

/**
 * Opens Google's sign-in screen through the host activity's launcher; its answer is handled by
 * com.applovin.exoplayer2.i.n_2.
 */
public final class GoogleSignInHelper {

    public final GoogleLoginHandler handler;
    public final GoogleSignInClient client;
    /** Registered by the host activity in onCreate, with the login dialog's result listener. */
    public ActivityResultLauncher<Intent> launcher;

    public GoogleSignInHelper(@NonNull GoogleLoginHandler handler, @NonNull GoogleSignInClient client) {
        this.handler = handler;
        this.client = client;
    }

    public void signIn() {
        launcher.launch(client.getSignInIntent());
    }
}
