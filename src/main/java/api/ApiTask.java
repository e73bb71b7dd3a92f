package api;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallarel.android.api.BuzzBreakException;

/**
 * A server request run on an executor. The first execute parameter is the RequestDispatcher, set
 * as client before performRequest runs on the background thread; onSuccess or onFailure follow on
 * the main thread.
 */
public abstract class ApiTask extends AsyncTask<Object, Void, Object> {

    @Nullable
    public final Context context;
    public RequestDispatcher client;

    public ApiTask(@Nullable Context context) {
        this.context = context;
    }

    public abstract Object performRequest() throws BuzzBreakException;

    public abstract void onSuccess(@NonNull Object result);

    public abstract void onFailure(@NonNull BuzzBreakException exception);

    @Override
    protected final Object doInBackground(Object... params) {
        client = (RequestDispatcher) params[0];
        try {
            return performRequest();
        } catch (BuzzBreakException e) {
            return e;
        }
    }

    @Override
    protected final void onPostExecute(Object result) {
        if (result instanceof BuzzBreakException) {
            onFailure((BuzzBreakException) result);
        } else {
            onSuccess(result);
        }
    }
}
