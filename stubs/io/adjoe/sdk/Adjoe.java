// Stands in for the adjoe SDK's entry point: init with the app's SDK hash, the offerwall intent and the user profile.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Init succeeds unless a run has marked the hash as failing; the offerwall intent is only handed
 * out once init succeeded.
 */
public final class Adjoe {

    /** SDK hashes whose init fails, as a run or test marks them. */
    public static final Set<String> failingHashes = Collections.synchronizedSet(new HashSet<>());

    private static volatile boolean initialized;
    private static volatile String gender;
    private static volatile String birthday;

    private Adjoe() {
    }

    public static void init(Context context, String sdkHash, AdjoeInitialisationListener listener) {
        if (sdkHash == null || sdkHash.isEmpty() || failingHashes.contains(sdkHash)) {
            initialized = false;
            listener.onInitialisationError(new AdjoeException("init failed for hash " + sdkHash));
        } else {
            initialized = true;
            listener.onInitialisationFinished();
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        if (!initialized) {
            throw new AdjoeException("adjoe is not initialized");
        }
        return new Intent(context, AdjoeActivity.class);
    }

    public static void setProfile(Context context, String gender, String birthday) {
        Adjoe.gender = gender;
        Adjoe.birthday = birthday;
    }

    public static String getGender() {
        return gender;
    }

    public static String getBirthday() {
        return birthday;
    }
}
