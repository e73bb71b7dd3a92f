package app.http2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared static executors created once when the class loads.
 */
public final class ThreadPools {
    /**
     * Shared background pool with one thread per CPU core.
     */
    public static final ExecutorService ioPool;

    /**
     * Single-thread pool for disk work.
     */
    public static final ExecutorService diskPool;

    public static final ExecutorMonitor mainThread;

    static {
        // The pool size follows the core count. For example, 8 cores give 8 io threads.
        final int availableProcessors = Runtime.getRuntime().availableProcessors();
        ioPool = Executors.newFixedThreadPool(availableProcessors, new NamedThreadFactory("io"));
        diskPool = Executors.newSingleThreadExecutor(new NamedThreadFactory("diskIO"));
        // The scheduled pool is created but not kept.
        Executors.newScheduledThreadPool(availableProcessors, new NamedThreadFactory("scheduled"));
        mainThread = new ExecutorMonitor();
    }
}
