/*
 * Failure listener for one integrity token request: it keeps the manager, the page's callback and
 * the request's hash, and on failure it tells the page first and then reports the failure through
 * the manager.
 */
package integrity;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed token request: the page hears the error and the failure is reported.
 */
public final class TokenFailureListener implements OnFailureListener {

    public final IntegrityTokenManager manager;
    public final IntegrityTokenManager.Callback callback;
    public final String requestHash;

    public TokenFailureListener(@NonNull IntegrityTokenManager manager,
            @NonNull IntegrityTokenManager.Callback callback, String requestHash) {
        this.manager = manager;
        this.callback = callback;
        this.requestHash = requestHash;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // String.valueOf turns a null exception message into the text "null", so the page and the
        // report always get the same non-null string.
        String message = String.valueOf(e.getMessage());
        callback.onFailure(message);
        manager.reportFailure(requestHash, message);
    }
}
