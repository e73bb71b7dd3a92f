package ads.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Starts an ad flow; each implementation decides when and on which thread.
 */
public interface AdStarter {
    void start(@NonNull Context context);

    /**
     * Declares no methods; it is only passed to controllers as a type.
     */
    interface AdListener {
    }
}
