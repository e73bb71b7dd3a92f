/*
 * Tests error reporting and the HTTP helpers against one local HTTPS server. The error-reporting
 * side covers loggers that keep recent entries as breadcrumbs and send error reports, the event
 * with its device and exception contexts, and ParamMap. The HTTP side covers HttpUtils' execute,
 * download and async calls. The server, the tunnel, the default proxy selector and the default
 * HTTPS socket factory are static; only the first test's @Before sets them up, and @AfterClass
 * restores them once. The server's handler adds one entry per request to requests, and tests take
 * entries in the order their requests were sent, so an entry left untaken would be read by the
 * wrong check; startServer clears the queue before every test.
 */
package app.http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import io.adjoe.core.net.RequestException;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A local HTTPS server with a certificate made at test time answers every request: /missing with
 * 404 "nope", others with the request body (gunzipped and gzipped again when sent gzipped) or
 * "0123456789". All HTTPS goes through a CONNECT tunnel to it, so the reports for the fixed
 * report host arrive there too.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    /**
     * Each entry holds the method, the URI with its query, the Content-Type and the body after any
     * gunzip, as UTF-8 text.
     */
    static final LinkedBlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    static HttpsServer server;
    static ServerSocket tunnel;
    static String base;
    static SSLSocketFactory oldFactory;
    static ProxySelector oldProxy;

    interface Io { void run() throws Exception; }

    /**
     * Daemon threads keep blocked accept and copy loops from holding the JVM open, and any
     * exception, such as one from a closed socket, just ends the thread.
     */
    static void daemon(Io io) {
        Thread thread = new Thread(() -> { try { io.run(); } catch (Exception ignored) { } });
        thread.setDaemon(true);
        thread.start();
    }

    static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream in the try block writes its trailer, which must happen before
        // the bytes are taken.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) { gz.write(bytes); }
        return out.toByteArray();
    }

    /** Started inside the sandbox, so that TLS is Robolectric's Conscrypt on both sides. */
    @Before
    public void startServer() throws Exception {
        requests.clear();
        // Only the first run builds the server; later tests reuse it and its port.
        if (server != null) return;
        File store = new File(Files.createTempDirectory("tls").toFile(), "k.p12");
        // keytool makes a self-signed RSA key in a PKCS12 store whose names cover localhost and
        // the report host, so a TLS connection to either name matches the certificate.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", store.getPath(), "-storepass", "secret", "-keyalg", "RSA", "-alias", "t", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,dns:prod.sdk-errors.example", "-validity", "2").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) { keys.load(in, "secret".toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "secret".toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust managers come from the same store, so the client side accepts the generated
        // certificate.
        tmf.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 takes a free port, and base is built afterwards from the port actually bound.
        server = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            boolean gzipped = "gzip".equals(exchange.getRequestHeaders().getFirst("content-encoding"));
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (gzipped) body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            requests.add(new String[] {exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), new String(body, StandardCharsets.UTF_8)});
            boolean missing = exchange.getRequestURI().getPath().equals("/missing");
            byte[] out = missing ? "nope".getBytes() : body.length > 0 ? body : "0123456789".getBytes();
            if (gzipped) {
                out = gzip(out);
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // The length passed is the exact byte count of the reply, gzipped or not.
            exchange.sendResponseHeaders(missing ? 404 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        base = "https://localhost:" + server.getAddress().getPort();

        tunnel = new ServerSocket(0, 50, loopback);
        daemon(() -> {
            while (true) {
                Socket client = tunnel.accept();
                daemon(() -> {
                    // Whatever host the CONNECT request names, the tunnel connects to this local
                    // server.
                    Socket target = new Socket(loopback, server.getAddress().getPort());
                    InputStream in = client.getInputStream();
                    // last keeps the four most recently read bytes, since each shift left by 8
                    // drops the oldest; the request is read and discarded up to that four-byte
                    // constant or the end of the stream.
                    for (int b, last = 0; last != 0x0d0a0d0a && (b = in.read()) >= 0; ) last = last << 8 | b;
                    // After this reply the client starts TLS over the same socket, and the
                    // socket's traffic is then copied both ways.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\n\r\n".getBytes());
                    // One daemon thread copies client to server while this thread copies server to
                    // client; when the server side ends, the client socket is closed.
                    daemon(() -> { in.transferTo(target.getOutputStream()); target.close(); });
                    target.getInputStream().transferTo(client.getOutputStream());
                    client.close();
                });
            }
        });
        oldProxy = ProxySelector.getDefault();
        // Every connection is sent to the tunnel as its proxy, and HTTPS connections made through
        // HttpsURLConnection get their sockets from the test's TLS context.
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress(loopback, tunnel.getLocalPort())));
        oldFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
    }

    @AfterClass
    public static void stopServer() throws IOException {
        if (server == null) return;
        HttpsURLConnection.setDefaultSSLSocketFactory(oldFactory);
        ProxySelector.setDefault(oldProxy);
        // Closing the tunnel socket makes the blocked accept throw, which ends the accept thread
        // through daemon's catch.
        tunnel.close();
        server.stop(0);
    }

    static ContextSource source() {
        return new ContextSource(RuntimeEnvironment.getApplication(), "u1");
    }

    /**
     * The next error report as the server got it, once its answer has reached the report's
     * listener on the main thread.
     */
    static String[] report() throws Exception {
        // poll returns null after 20 seconds with no request, instead of blocking forever.
        String[] request = requests.poll(20, TimeUnit.SECONDS);
        // Makes up to 2000 checks, 5 ms apart (about ten seconds), for the io pool to have no
        // active task; idling the main looper afterwards runs what those tasks posted to it.
        for (int i = 0; i < 2000 && ((ThreadPoolExecutor) ThreadPools.ioPool).getActiveCount() > 0; i++) Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idle();
        return request;
    }

    @Test
    public void logErrorSendsReportWithChainBreadcrumbsAndTags() throws Exception {
        // The level list here has no DEBUG, so the debug call below is not kept.
        EventLogger root = new EventLogger(source(), "ERROR,WARN,INFO");
        for (int i = 0; i < 11; i++) root.logInfo("Tab " + i, "shown");
        root.logDebug("tab", "not kept");
        // ParamMap: an empty key is dropped, null is kept as "null", a later context adds on top.
        Logger logger = root.withContext(new ParamMap().put("slot", 3).put("", "x")).withContext(new ParamMap().put("k", null));
        // The category is trimmed, lower-cased and has its space replaced by a dot, giving
        // ad.load, just as Tab 2 becomes tab.2.
        logger.logError(" Ad Load ", "boom", new IllegalStateException("outer", new IOException("inner")));

        String[] request = report();
        assertEquals(Arrays.asList("POST", "/v1/frontend-error/sentry", "application/json"), Arrays.asList(request).subList(0, 3));
        JSONObject json = new JSONObject(request[3]);
        assertEquals("ERROR", json.getString("level"));
        assertEquals("boom", json.getJSONObject("message").getString("formatted"));
        assertEquals("u1", json.getJSONObject("user").getString("id"));
        JSONObject tags = json.getJSONObject("tags");
        assertEquals("2 3 null", tags.length() + " " + tags.get("slot") + " " + tags.get("k"));

        JSONArray chain = json.getJSONObject("exception").getJSONArray("values");
        assertEquals(2, chain.length());
        // Each chain entry splits the class name into module (the package) and type (the simple
        // name), and the outer exception comes first.
        assertEquals("java.lang IllegalStateException outer", chain.getJSONObject(0).getString("module") + " "
                + chain.getJSONObject(0).getString("type") + " " + chain.getJSONObject(0).getString("value"));
        assertEquals("java.io IOException inner", chain.getJSONObject(1).getString("module") + " "
                + chain.getJSONObject(1).getString("type") + " " + chain.getJSONObject(1).getString("value"));
        JSONArray frames = chain.getJSONObject(0).getJSONObject("stacktrace").getJSONArray("frames");
        // The last frame is the test method, where the exception was created.
        assertEquals("logErrorSendsReportWithChainBreadcrumbsAndTags", frames.getJSONObject(frames.length() - 1).getString("function"));

        // Ten breadcrumbs: the newest nine infos, then this error with the throwable in its message.
        JSONArray crumbs = json.getJSONObject("breadcrumbs").getJSONArray("values");
        // Eleven infos plus the error make twelve entries, but only ten are kept, so Tab 0 and Tab
        // 1 drop out and the first crumb is tab.2.
        assertEquals(10, crumbs.length());
        assertEquals("tab.2 info", crumbs.getJSONObject(0).getString("category") + " " + crumbs.getJSONObject(0).getString("level"));
        JSONObject last = crumbs.getJSONObject(9);
        assertEquals("ad.load error boom - java.lang.IllegalStateException: outer",
                last.getString("category") + " " + last.getString("level") + " " + last.getString("message"));
        // The error crumb carries the context values in its data, with slot as the string 3.
        assertEquals("3", last.getJSONObject("data").getString("slot"));
        assertEquals(10, root.recentEntries.size());
    }

    @Test
    public void levelsStringFiltersEntries() throws Exception {
        EventLogger silent = new EventLogger(source(), "");
        silent.logInfo("a");
        silent.logWarning("a", "b");
        silent.logError("a", "b");
        // An empty level list keeps nothing, not even the entry from reportUnsupported.
        silent.reportUnsupported();
        assertTrue(silent.recentEntries.isEmpty());

        EventLogger logger = new EventLogger(source(), "WARN,DEBUG");
        logger.logInfo("c", "not kept");
        logger.logWarning("c", new RuntimeException("w"));
        // This debug message, the text JSONObject{}, is not kept, while the debug entry with a
        // throwable below is kept.
        logger.logDebug("c", "JSONObject{}");
        logger.logDebug("c", "d", new RuntimeException("t"));
        List<String> kept = new ArrayList<>();
        for (LogEntry entry : logger.recentEntries) kept.add(entry.levelName() + " " + entry.level + " " + entry.message);
        // A warning with only a throwable takes the throwable's string as its message; the kept
        // debug entry has level INFO while its levelName still says debug.
        assertEquals(Arrays.asList("warning WARN java.lang.RuntimeException: w", "debug INFO d - java.lang.RuntimeException: t"), kept);
    }

    @Test
    public void eventAndContextsLeaveOutWhatIsMissing() throws Exception {
        // With no level, breadcrumbs, exception, message or tags given, the JSON leaves those keys
        // out instead of writing nulls.
        JSONObject json = new Event(source(), null, new ArrayList<>(), null, null).toJsonObject();
        assertTrue(json.getString("event_id").matches("[0-9a-f]{32}"));
        for (String key : new String[] {"level", "breadcrumbs", "exception", "message", "tags", "transaction", "dist", "modules", "extra"}) {
            assertFalse(key, json.has(key));
        }
        JSONObject device = json.getJSONObject("contexts").getJSONObject("device");
        // Before the battery broadcast below, battery level and charging are absent, and so is the
        // external storage size.
        assertFalse(device.has("battery_level") || device.has("charging") || device.has("external_storage_size"));
        assertEquals(device.getInt("screen_width_pixels") + "x" + device.getInt("screen_height_pixels"), device.getString("screen_resolution"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), json.getJSONObject("contexts").getJSONObject("app").getString("app_identifier"));

        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        device = new DeviceContext(source()).toJsonObject();
        // Level 40 on a scale of 80 gives 40 / 80 × 100 = 50.0 percent, and the charging status
        // gives charging true.
        assertEquals(50.0, device.getDouble("battery_level"), 0);
        assertTrue(device.getBoolean("charging"));

        // A looping cause chain ends; a null message leaves "value" out.
        Exception first = new Exception();
        Exception second = new Exception("second", first);
        first.initCause(second);
        // first and second name each other as cause, so the chain would loop; instead it stops
        // after the two distinct exceptions.
        JSONArray chain = new ExceptionContext(first).toJsonObject().getJSONArray("values");
        assertEquals(2, chain.length());
        assertFalse(chain.getJSONObject(0).has("value"));
    }

    @Test
    public void executeBuildsQueryAndReadsGzipAndFailures() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("q", "a b");
        params.put("n", "1");
        HttpResult ok = HttpUtils.execute(new HttpRequest("GET", base + "/ok", null, params));
        assertEquals("200 0123456789 null", ok.statusCode + " " + ok.body + " " + ok.error);
        String uri = requests.take()[1];
        // HashMap order is not fixed, so the query pairs are compared as a set, and the space in a
        // b is sent as a plus.
        assertEquals(new HashSet<>(Arrays.asList("q=a+b", "n=1")), new HashSet<>(Arrays.asList(uri.substring(uri.indexOf('?') + 1).split("&"))));

        Map<String, String> headers = new HashMap<>();
        headers.put("content-encoding", "gzip");
        HttpRequest zipped = new HttpRequest("POST", base + "/echo", headers, null);
        zipped.body = "hello";
        // With a gzip content-encoding header the body is sent gzipped, and the gzipped echo is
        // read back as hello.
        assertEquals("hello", HttpUtils.execute(zipped).body);
        // Discards this request's entry so that the next take gets the UTF-8 request.
        requests.take();
        zipped.body = "h\u00e9llo";  // sent as UTF-8
        HttpUtils.execute(zipped);
        assertEquals("h\u00e9llo", requests.take()[3]);

        HttpResult missing = HttpUtils.execute(new HttpRequest("GET", base + "/missing", null, null));
        // A 404 leaves body null and puts the server's text and code on error.
        assertEquals("404 null nope 404", missing.statusCode + " " + missing.body + " " + missing.error.response + " " + missing.error.code);

        // A URL without a scheme gives status 702, with a RequestException of code 700 as the
        // cause.
        HttpResult badUrl = HttpUtils.execute(new HttpRequest("GET", "localhost/ok", null, null));
        assertEquals(702, badUrl.statusCode);
        assertEquals(700, ((RequestException) badUrl.error.getCause()).code);
        HttpResult plain = HttpUtils.execute(new HttpRequest("GET", "http://localhost:1/ok", null, null));
        assertEquals(702, plain.statusCode);
        assertTrue(plain.error.getCause() instanceof IllegalStateException);
    }

    @Test
    public void downloadSavesFileAndReportsFailures() throws Exception {
        // The sub directory does not exist yet, and the download creates it to write f.bin there.
        File dir = new File(Files.createTempDirectory("dl").toFile(), "sub");
        List<String> progress = new ArrayList<>();
        HttpResult ok = HttpUtils.download(new HttpRequest("GET", base + "/file", null, null), dir.getPath(), "f.bin",
                (done, total) -> progress.add(done + "/" + total));
        assertEquals("200 null null", ok.statusCode + " " + ok.body + " " + ok.error);
        assertEquals("0123456789", new String(Files.readAllBytes(new File(dir, "f.bin").toPath())));
        // The ten-byte body is reported twice as 10/10.
        assertEquals(Arrays.asList("10/10", "10/10"), progress);

        HttpResult missing = HttpUtils.download(new HttpRequest("GET", base + "/missing", null, null), dir.getPath(), "m", null);
        assertEquals("404 nope", missing.statusCode + " " + missing.error.response);
        // On a 404 the error keeps the server's text, and no file named m is written.
        assertFalse(new File(dir, "m").exists());

        HttpResult badUrl = HttpUtils.download(new HttpRequest("GET", "ftp://x/f", null, null), dir.getPath(), "b", null);
        // Downloads fail with 701 where execute gave 702, here for an ftp URL.
        assertEquals(701, badUrl.statusCode);
        assertEquals(700, ((RequestException) badUrl.error.getCause()).code);
        HttpResult plain = HttpUtils.download(new HttpRequest("GET", "http://localhost:1/f", null, null), dir.getPath(), "p", null);
        assertEquals(701, plain.statusCode);
        assertTrue(plain.error.getCause() instanceof ClassCastException);
    }

    @Test
    public void executeAsyncDeliversResultOnMainThread() throws Exception {
        Object[] got = new Object[2];
        HttpUtils.executeAsync(new HttpRequest("GET", base + "/ok", null, null), new ResponseListener() {
            @Override
            public void onSuccess(HttpResult result) {
                got[0] = result;
                got[1] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onError(Exception error) {
                got[0] = error;
            }
        });
        // Polls up to 2000 times, 5 ms apart, idling the main looper each time so that the
        // listener call posted there can run.
        for (int i = 0; i < 2000 && got[0] == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("200 0123456789 true", ((HttpResult) got[0]).statusCode + " " + ((HttpResult) got[0]).body + " " + got[1]);
    }

    @Test
    public void paramMapCopiesAndStringifies() {
        ParamMap map = new ParamMap(new HashMap<String, Object>() {{ put("a", 1); put(null, 2); }});
        // The copy is independent: setting a to false on it leaves the original at 1.
        ParamMap copy = new ParamMap(map).put("a", false);
        // Writing to the map that toMap returns leaves values unchanged, and the null key given to
        // the constructor is not kept.
        map.toMap().put("b", "x");
        assertEquals("{a=1}", map.values.toString());
        assertEquals("{a=false}", copy.values.toString());
    }
}
