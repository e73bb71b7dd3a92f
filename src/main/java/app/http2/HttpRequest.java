/*
 * Mutable description of one HTTP request: method, url, headers, optional body, query params and a
 * cache flag.
 */
package app.http2;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public final class HttpRequest {
    public String method;
    public String url;
    public Map<String, String> headers;
    @Nullable public String body;
    public Map<String, String> params;
    public boolean useCaches = true;

    public HttpRequest(final String method, final String url, final Map<String, String> headers, final Map<String, String> params) {
        this.method = method;
        this.url = url;
        // Null headers or params become empty mutable maps, so entries can be added later without
        // null checks. Maps that are passed in are kept, not copied.
        this.headers = headers != null ? headers : new HashMap<String, String>();
        this.params = params != null ? params : new HashMap<String, String>();
    }
}
