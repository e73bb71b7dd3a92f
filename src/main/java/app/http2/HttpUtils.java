/*
 * Builds HTTPS requests from an HttpRequest and runs them with HttpURLConnection. openConnection
 * adds the query string and timeouts, StreamUtils sets headers and writes the body, and the
 * response is read into an HttpResult. execute keeps the body in memory, download streams a 200
 * response into a file with progress reports, and executeAsync runs execute on a worker thread.
 * Each path disconnects its connection in a finally block. The order open, set method, apply
 * headers, write body, connect must hold, because method and headers cannot change once output has
 * started.
 */
package app.http2;

import androidx.annotation.Nullable;

import io.adjoe.core.net.RequestException;
import io.adjoe.core.net.ThreadType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

/**
 * Static HTTPS helpers. Caught failures return an HttpResult code instead of throwing: 702 from
 * execute, 701 from download. Code 700 for a bad URL is folded into those.
 */
public final class HttpUtils {


    public static URLConnection openConnection(HttpRequest httpRequest) throws RequestException, IOException {
        // Only the prefix is checked: anything starting with "http", including plain http URLs,
        // passes here, and any other string throws code 700.
        if (!httpRequest.url.startsWith("http")) {
            throw new RequestException("There is no HOST for the provided url: " + httpRequest.url, 700);
        }

        StringBuilder url = new StringBuilder();
        url.append(httpRequest.url);
        // Parameters are appended in the map's iteration order, with "?" before the first and "&"
        // before the rest. Only values are URL-encoded, so {q: "a b"} becomes ?q=a+b, while keys
        // go in as given.
        if (httpRequest.params != null && !httpRequest.params.isEmpty()) {
            int i = 0;
            for (Map.Entry<String, String> param : httpRequest.params.entrySet()) {
                try {
                    if (i == 0) {
                        url.append("?");
                    } else {
                        url.append("&");
                    }
                    url.append(String.format("%s=%s", param.getKey(), URLEncoder.encode(param.getValue(), "UTF-8")));
                    i++;
                } catch (UnsupportedEncodingException e) {
                    //do nothing
                }
            }
        }

        URL myURL = new URL(url.toString());
        URLConnection connection = myURL.openConnection();
        // 60,000 ms, used for both the connect and the read timeout.
        int timeOUT = 60 * 1000;
        connection.setConnectTimeout(timeOUT);
        connection.setReadTimeout(timeOUT);
        connection.setDoInput(true);
        connection.setUseCaches(httpRequest.useCaches);
        return connection;
    }

    public static String readBody(HttpURLConnection connection) throws IOException {
        // The body is gunzipped only when the response's Content-Encoding is exactly "gzip".
        return ("gzip".equals(connection.getContentEncoding()))
                ? StreamUtils.readString(new GZIPInputStream(connection.getInputStream()))
                : StreamUtils.readString(connection.getInputStream());
    }

    public static HttpResult execute(HttpRequest httpRequest) throws IOException {
        HttpsURLConnection connection = null;
        try {
            URLConnection urlConnection = openConnection(httpRequest);
            // A plain http URL yields a non-HTTPS connection; the IllegalStateException thrown
            // here is caught below and reported as 702.
            if (!(urlConnection instanceof HttpsURLConnection)) {
                throw new IllegalStateException("Only Https connection allowed or set allowHttp in the HttpRequest");
            }
            connection = (HttpsURLConnection) urlConnection;
            connection.setRequestMethod(httpRequest.method);
            StreamUtils.applyHeaders(httpRequest, connection);
            StreamUtils.writeBody(httpRequest, connection);
            connection.connect();

            int responseCode = connection.getResponseCode();
            RequestException errorResponse = null;
            boolean isSucceed = responseCode >= HttpURLConnection.HTTP_OK
                    && responseCode < HttpURLConnection.HTTP_MULT_CHOICE;
            String responseBody = null;
            if (isSucceed) {
                responseBody = readBody(connection);
            } else {
                // Non-2xx responses carry no body. The error-stream text goes into the
                // RequestException instead, and readString turns a null error stream into an empty
                // string.
                errorResponse = new RequestException("Http Error", StreamUtils.readString(connection.getErrorStream()), responseCode);
            }

            return new HttpResult(
                    responseCode,
                    responseBody,
                    errorResponse
            );

        } catch (Exception e) {
            // Any exception from opening, writing, connecting or reading ends here, including the
            // 700 from openConnection, so callers receive 702 rather than a thrown exception.
            return new HttpResult(
                    702,
                    null,
                    new RequestException("HTTP request failed", e, 702)
            );
        } finally {
            // connection is still null if openConnection or the HTTPS check failed, and then there
            // is nothing to disconnect.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Runs execute on the NETWORK executor and passes the result to MAIN through
     * CallbackTask. responseCallback is called here only with onError, when building or
     * submitting the task throws.
     */
    public static void executeAsync(HttpRequest httpRequest, ResponseListener responseCallback) {
        try {
            ExecutorManager executorManager = ExecutorManager.getInstance();
            // The lambda defers the request; nothing is sent until the NETWORK executor runs the
            // CallbackTask.
            Callable callable = () -> execute(httpRequest);
            ThreadType fromThread = ThreadType.NETWORK;
            ThreadType toThread = ThreadType.MAIN;
            CallableTask task = new CallableTask<>(callable);
            executorManager.executorFor(fromThread)
                    .execute(new CallbackTask(executorManager, task, fromThread, toThread, new CallbackAdapter(responseCallback)));
        } catch (Exception e) {
            responseCallback.onError(e);
        }
    }

    public static HttpResult download(HttpRequest httpRequest, String path, String fileName, @Nullable ProgressListener progressCallback) throws IOException {
        HttpsURLConnection connection = null;
        try {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                URLConnection urlConnection = openConnection(httpRequest);
                // Unlike execute, there is no instanceof check here: a non-HTTPS connection fails
                // this cast, which the catch below turns into 701.
                connection = (HttpsURLConnection) urlConnection;
                connection.setRequestMethod(httpRequest.method);
                StreamUtils.applyHeaders(httpRequest, connection);
                // This overrides the 60 s connect timeout from openConnection with 1 s, and the
                // read timeout stays 60 s.
                connection.setConnectTimeout(1000);
                StreamUtils.writeBody(httpRequest, connection);
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only exactly 200 writes a file. Any other code, including other 2xx values,
                // returns a RequestException built from the error stream.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    File directory = new File(path);
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    File file = new File(directory, fileName);
                    // FileOutputStream replaces any existing file with the same name.
                    out = new FileOutputStream(file);
                    in = connection.getInputStream();
                    byte[] buffer = new byte[32768];
                    int bufferLength;
                    int downloadedBytes = 0;
                    // getContentLength is -1 when the server sends no length, and progress reports
                    // then carry -1 as the total.
                    final int totalBytes = connection.getContentLength(); // used for progress reports
                    // Progress is reported after every chunk with the running count. With a
                    // 32,768-byte buffer, a 70,000-byte body read in full chunks gives reports of
                    // 32,768, 65,536 and 70,000.
                    while ((bufferLength = in.read(buffer)) != -1) {
                        out.write(buffer, 0, bufferLength);
                        downloadedBytes += bufferLength;
                        if (progressCallback != null) {
                            progressCallback.onProgress(downloadedBytes, totalBytes);
                        }
                    }
                    // A final report of total over total marks completion, and it is sent only
                    // when at least one byte arrived.
                    if (progressCallback != null && downloadedBytes > 0) {
                        progressCallback.onProgress(totalBytes, totalBytes);
                    }
                    out.flush();
                    return new HttpResult(
                            responseCode,
                            null,
                            null
                    );
                }

                return new HttpResult(
                        responseCode,
                        null,
                        new RequestException(
                                "Http Error",
                                StreamUtils.readString(connection.getErrorStream()),
                                responseCode
                        )
                );
            } catch (Exception e) {
                return new HttpResult(
                        701,
                        null,
                        new RequestException("Unable To Download a request", e, 701)
                );
            } finally {
                // The streams close in this inner finally, before the outer finally disconnects
                // the connection.
                StreamUtils.closeQuietly(in);
                StreamUtils.closeQuietly(out);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The callback executeAsync gives CallbackTask: hands the result or failure on to the client's
     * listener, if any.
     */
    public static final class CallbackAdapter implements ResultCallback<HttpResult> {
        /**
         * May be null; both callbacks then drop the outcome without effect.
         */
        @Nullable
        public final ResponseListener clientCallback;

        public CallbackAdapter(@Nullable ResponseListener clientCallback) {
            this.clientCallback = clientCallback;
        }

        @Override
        public void onSuccess(HttpResult result) {
            if (clientCallback != null) {
                clientCallback.onSuccess(result);
            }
        }

        @Override
        public void onError(Exception error) {
            if (clientCallback != null) {
                clientCallback.onError(error);
            }
        }
    }
}
