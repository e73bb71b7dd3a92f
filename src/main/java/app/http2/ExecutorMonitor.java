/*
 * Posts each executed Runnable to a Handler on the main looper, so tasks run on the UI thread one
 * after another in posting order. Shutdown only sets a flag, which execute checks before it
 * accepts work. shutdownNow also clears the handler's pending queue. isTerminated and
 * awaitTermination just report the flag and never wait, so a task that has already started may
 * still be running.
 */
package app.http2;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * The executor of ThreadType.MAIN: runs each task on the main thread, in the order given.
 */
public final class ExecutorMonitor extends AbstractExecutorService {
    @NonNull public final Handler handler = new Handler(Looper.getMainLooper());
    public volatile boolean shutdown;

    @Override
    public void execute(@NonNull Runnable command) {
        if (shutdown) throw new RejectedExecutionException("shut down");
        handler.post(command);
    }

    @Override
    public void shutdown() {
        shutdown = true;
    }

    /** Tasks not yet run are dropped, not returned. */
    @NonNull
    @Override
    public List<Runnable> shutdownNow() {
        shutdown = true;
        // A null token removes every callback and message of this Handler, and only those, even
        // though the main looper is shared.
        handler.removeCallbacksAndMessages(null);
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return shutdown;
    }

    @Override
    public boolean isTerminated() {
        return shutdown;
    }

    @Override
    public boolean awaitTermination(long timeout, @NonNull TimeUnit unit) {
        // Returns at once. The timeout is not used.
        return shutdown;
    }
}
