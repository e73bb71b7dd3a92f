// Stands in for adjoe core-net's RequestException: a failed request with its code and error body.
package io.adjoe.core.net;

public class RequestException extends Exception {
    public final int code;
    public final String response;

    public RequestException(String message, int code) {
        super(message);
        this.code = code;
        this.response = null;
    }

    public RequestException(String message, String response, int code) {
        super(message);
        this.code = code;
        this.response = response;
    }

    public RequestException(String message, Throwable cause, int code) {
        super(message, cause);
        this.code = code;
        this.response = null;
    }
}
