/*
 * Small stream helpers used by the HTTP code: reading a whole stream into a string, writing a
 * request body, copying headers onto a connection and closing resources while ignoring
 * IOException. readString closes the stream it is given and writeBody closes the output stream it
 * opens, so neither stream can be reused afterwards.
 */
package app.http2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class StreamUtils {

    public static String readString(InputStream stream) throws IOException {
        // A null stream, which getErrorStream can return, reads as an empty string.
        if (stream == null) {
            return "";
        }

        StringBuilder buf = new StringBuilder();

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));

            String line;
            // readLine strips line terminators and none are put back, so "a\nb" comes back as
            // "ab". The reader decodes with the platform default charset.
            while ((line = reader.readLine()) != null) {
                buf.append(line);
            }

            return buf.toString();
        } finally {
            StreamUtils.closeQuietly(reader);
            StreamUtils.closeQuietly(stream);
        }
    }

    /**
     * Only a non-empty body is written. Gzip is chosen by the exact header key "content-encoding".
     * The body is sent as UTF-8.
     */
    public static void writeBody(HttpRequest request, HttpURLConnection connection) throws IOException {
        if (!TextUtils.isEmpty(request.body)) {
            connection.setDoOutput(true);
            DataOutputStream wr = null;
            try {
                if ("gzip".equals(request.headers.get("content-encoding"))) {
                    wr = new DataOutputStream(new GZIPOutputStream(connection.getOutputStream()));
                } else {
                    wr = new DataOutputStream(connection.getOutputStream());
                }
                wr.write(request.body.getBytes(StandardCharsets.UTF_8));
                wr.flush();
            } finally {
                // Closing wr also closes the GZIP stream, which is what writes the gzip trailer;
                // flush alone does not finish the compressed body.
                StreamUtils.closeQuietly(wr);
            }
        }
    }

    public static void applyHeaders(
            @NonNull HttpRequest request,
            HttpURLConnection connection
    ) {
        // setRequestProperty replaces any earlier value for the same key, and it must run before
        // the body is written or the connection opened.
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            connection.setRequestProperty(entry.getKey(), entry.getValue());
        }
    }

    public static void closeQuietly(@Nullable final Closeable closeable) {
        try {
            if (closeable != null) {
                // Only IOException from close is swallowed, so a close in a finally block cannot
                // replace the result or exception already in flight.
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }


}
