package app.http2;

import java.util.concurrent.ExecutorService;

import io.adjoe.core.net.ThreadType;

/**
 * Picks the shared executor for a thread type and submits tasks to it.
 */
public final class ExecutorManager {

    public static volatile ExecutorManager instance;

    public static ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }

    public final ThreadPools pools = new ThreadPools();

    /**
     * Maps by ordinal: 0 goes to ioPool and 2 goes to mainThread. Every other ThreadType goes to the
     * single-threaded diskPool.
     */
    public final ExecutorService executorFor(final ThreadType mode) {
        switch (mode.ordinal()) {
            case 0:
                return ThreadPools.ioPool;
            case 2:
                return ThreadPools.mainThread;
            default:
                return ThreadPools.diskPool;
        }
    }

    /**
     * Returns the wrapper, so callers can wait on or read the task after it is queued.
     */
    public final CallableTask<?> submit(final ThreadType targetMode, final Runnable runnable) {
        final CallableTask task = new CallableTask<>(runnable);
        executorFor(targetMode).submit(task);
        return task;
    }
}
