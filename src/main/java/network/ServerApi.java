package network;

import androidx.annotation.NonNull;

import api.ApiTask;
import api.RequestDispatcher;

import java.util.concurrent.ExecutorService;

/**
 * Runs ApiTasks on its executor, each with the RequestDispatcher as its client.
 */
public final class ServerApi {

    public final ExecutorService executor;
    public final RequestDispatcher dispatcher;

    public ServerApi(@NonNull ExecutorService executor, @NonNull RequestDispatcher dispatcher) {
        this.executor = executor;
        this.dispatcher = dispatcher;
    }

    public void submit(@NonNull ApiTask task) {
        task.executeOnExecutor(executor, dispatcher);
    }
}
