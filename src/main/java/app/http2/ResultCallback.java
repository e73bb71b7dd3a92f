package app.http2;

/**
 * A callback interface that provide callback when results are available
 *
 */
public interface ResultCallback<T> {

    /**
     * Receives the typed result; failures arrive through onError as an Exception.
     */
    void onSuccess(T result);

    void onError(Exception error);
}
