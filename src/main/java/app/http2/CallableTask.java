package app.http2;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A task to run once and then read with get: its value, or its failure as an ExecutionException.
 */
public final class CallableTask<T> extends FutureTask<T> {
    public CallableTask(@NonNull final Callable<T> callable) {
        super(callable);
    }

    /** get gives null once the runnable has run. */
    public CallableTask(@NonNull final Runnable runnable) {
        super(runnable, null);
    }
}
