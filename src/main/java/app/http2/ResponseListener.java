package app.http2;

/**
 * A callback used by {@link HttpUtils} to provide the result of the execution .
 *
 */
public interface ResponseListener {

    /**
     * Receives the HttpResult; onError receives an exception instead of a result.
     */
    void onSuccess(HttpResult result);

    void onError(Exception error);
}
