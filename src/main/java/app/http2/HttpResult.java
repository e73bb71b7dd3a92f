/*
 * Immutable outcome of an HTTP call: the status code, the body on success and a RequestException
 * otherwise. isSuccessful treats 200 through 299 as success, so 204 is true and 300 is false; 701
 * and 702 fall outside it.
 */
package app.http2;

import androidx.annotation.Nullable;

import io.adjoe.core.net.RequestException;

import java.net.HttpURLConnection;

public final class HttpResult {
    public final int statusCode;

    @Nullable
    public final String body;

    @Nullable
    public final RequestException error;

    public HttpResult(
            int statusCode,
            @Nullable String body,
            @Nullable RequestException errorResponse
    ) {
        this.statusCode = statusCode;
        this.body = body;
        this.error = errorResponse;
    }

    public boolean isSuccessful() {
        return statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + statusCode +
                ", response='" + body + '\'' +
                ", errorResponse=" + error +
                ", headers=" + null +
                '}';
    }
}
