package com.applovin.exoplayer2.i;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.login.client.GoogleSignInHelper;
import app.login.google.GoogleLoginHandler;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

/**
 * R8 holder of the app's own ActivityResultCallback: the Google sign-in screen's answer. A closed
 * screen cancels the login; a signed-in account's id token is logged in to the app's server.
 */
public final class n_2 implements ActivityResultCallback<ActivityResult> {
    public final Object a;

    public n_2(Object obj) {
        this.a = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult result) {
        GoogleLoginHandler handler = ((GoogleSignInHelper) this.a).handler;
        if (result.getResultCode() != Activity.RESULT_OK) {
            handler.onCancel();
            return;
        }
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
        GoogleSignInAccount account = task.isSuccessful() ? task.getResult() : null;
        if (account == null || account.getIdToken() == null) {
            Exception e = task.getException();
            handler.onFailure(e != null ? e.getMessage() : "No id token");
            return;
        }
        handler.login(account.getIdToken(), account.getDisplayName(), account.getEmail());
    }
}
