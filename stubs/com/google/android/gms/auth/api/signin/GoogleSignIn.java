// Stands in for Google Sign-In's GoogleSignIn: the signed-in account is the one a run or test gives it.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {

    /** The account the sign-in screen hands back; null makes the sign-in fail. */
    @Nullable
    public static volatile GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    @NonNull
    public static GoogleSignInClient getClient(@NonNull Context context, @NonNull GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    /** Reads the sign-in screen's answer; a cancelled sign-in comes back with RESULT_CANCELED instead. */
    @NonNull
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(@Nullable Intent data) {
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        GoogleSignInAccount signedIn = account;
        if (data == null || signedIn == null) {
            source.setException(new Exception("12500: Sign in failed"));
        } else {
            source.setResult(signedIn);
        }
        return source.getTask();
    }
}
