package api;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Executor and execute parameters for fire-and-forget tasks:
 * task.executeOnExecutor(notifier.executor, notifier.params).
 */
public final class Notifier {

    public final Executor executor;
    /** Holds the RequestDispatcher, which ApiTask takes as its client. */
    public final Object[] params;

    public Notifier(@NonNull RequestDispatcher dispatcher) {
        this.executor = AsyncTask.THREAD_POOL_EXECUTOR;
        this.params = new Object[] {dispatcher};
    }
}
