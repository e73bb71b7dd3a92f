package app.http2;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link ThreadFactory} implementation with a (more)
 * useful default name and generates related thread names.
 */

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory defaultFactory;
    public final AtomicInteger threadCounter;
    public final String namePrefix;

    /**
     * @param namePrefix a prefix for the name
     */
    public NamedThreadFactory(@NonNull String namePrefix) {
        this.namePrefix = namePrefix;
        defaultFactory = Executors.defaultThreadFactory();
        threadCounter = new AtomicInteger(0);
    }

    /**
     * Threads are named prefix-th-1, prefix-th-2 and so on, and the atomic counter keeps numbers
     * unique across threads. Group, priority and daemon state come from the default factory.
     */
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        thread.setName(namePrefix + "-th-" + threadCounter.incrementAndGet());
        return thread;
    }
}
