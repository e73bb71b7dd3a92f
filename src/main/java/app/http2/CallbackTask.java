/*
 * Runs a CallableTask on the current thread and hands its value, or the exception it throws, to a
 * ResultCallback. The callback is posted to the executor that ExecutorManager picks for
 * targetMode. When sourceMode and targetMode are equal, the client listener inside the callback is
 * also called directly on this thread before that post is made.
 */
package app.http2;

import io.adjoe.core.net.ThreadType;

/**
 * A Runnable that executes the task and hands its result or failure to the callback.
 */
public final class CallbackTask implements Runnable {
    public final ExecutorManager executor;
    public final CallableTask task;
    public final ThreadType sourceMode;
    public final ThreadType targetMode;
    public final ResultCallback callback;

    public CallbackTask(ExecutorManager executor, CallableTask task, ThreadType sourceMode, ThreadType targetMode, ResultCallback callback) {
        this.executor = executor;
        this.task = task;
        this.sourceMode = sourceMode;
        this.targetMode = targetMode;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final void run() {
        try {
            task.run();
            final Object value = task.get();
            if (callback != null) {

                // When the two modes match, the callback must be an HttpUtils.CallbackAdapter. Its
                // client listener gets the result synchronously, and an exception thrown by that
                // listener is caught below and delivered as an error.
                if (sourceMode == targetMode) {
                    final ResponseListener clientCallback = ((HttpUtils.CallbackAdapter) callback).clientCallback;
                    if (clientCallback != null) {
                        clientCallback.onSuccess((HttpResult) value);
                    }
                }

                // The callback is posted rather than called, so it runs on the target mode's
                // executor instead of the thread that ran the task.
                executor.executorFor(targetMode).execute(() -> callback.onSuccess(value));
            }
        } catch (final Exception exception) {
            if (callback != null) {

                if (sourceMode == targetMode) {
                    final ResponseListener clientCallback = ((HttpUtils.CallbackAdapter) callback).clientCallback;
                    if (clientCallback != null) {
                        clientCallback.onError(exception);
                    }
                }

                // The same exception object reaches both the direct client listener and the posted
                // callback.
                executor.executorFor(targetMode).execute(() -> callback.onError(exception));
            }
        }
    }
}
