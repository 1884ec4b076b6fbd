package com.belritro.mobilebargh.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Test stand-in for the servers the app calls: the company's web API (mobile-api, service, api,
 * billing-api, api.ebills, auth, ebills, mbapi and portal .example) and the public video-list API
 * of www.aparat.com. It is not part of the app; tests start it (src/test/.../StandIn) as a JVM
 * process of its own.
 *
 * <p>One HTTPS server on 127.0.0.1:443 (-Dstandin.address: another loopback address) with the JDK's SunJSSE and the key the build made
 * (-Dstandin.keystore, buildtools/AndroidPrep); the app's JVM reaches it by its hosts file and
 * trust store. It dispatches on host + path (Api), keeps its state in memory (Store), seeded from
 * -Dstandin.data (stubs/server/standin-data.json), and draws the bill images it returns
 * (BillImage). On stdout: one line per request ("[stand-in] POST host /path BODY -> 200", the
 * code inside the body in brackets where it differs) and one per one-time code it "sends"
 * ("[stand-in] SMS to 09121234567: code 48213"). On stdin, for tests only, one command a line
 * (see {@link #control}); it exits when stdin closes (-Dstandin.stdin=ignore: serve until killed).
 * Run by hand: java -Djava.awt.headless=true -Dstandin.keystore=target/standin/keystore.p12
 * -Dstandin.data=stubs/server/standin-data.json -cp target/test-classes:GSON_JAR
 * com.belritro.mobilebargh.standin.StandInServer
 */
public final class StandInServer {
    static final PrintStream OUT = utf8Out();

    public static void main(String[] args) throws Exception {
        Store store = new Store(Paths.get(System.getProperty("standin.data", "stubs/server/standin-data.json")));
        Api api = new Api(store);
        int port = Integer.getInteger("standin.port", 443);

        char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
            ks.load(in, password);
        }
        // the JDK's own JSSE, named explicitly
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), null, null);

        String address = System.getProperty("standin.address", "127.0.0.1");
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> serve(api, store, exchange));
        server.start();
        log("listening on https://" + address + ":" + port + " (data " + System.getProperty("standin.data") + ")");

        if ("ignore".equals(System.getProperty("standin.stdin"))) return;   // serve until killed
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int n = 0;
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty()) continue;
            String answer;
            synchronized (store) {
                answer = control(store, line.trim());
            }
            log("control " + (++n) + ": " + answer);
        }
        log("stdin closed, stopping");
        server.stop(0);
        System.exit(0);
    }

    /**
     * Test control (stdin), one command a line; answers "[stand-in] control N: ok ..." or
     * "... error ...":
     * <pre>
     *   version CODE Optional|Mandatory [MESSAGE]   announce this app version from GetCurrentVersion
     *   status REF_OR_TRACE VALUE                   STATUS_n of a filed request / 0..5 of a report
     *   reset                                       forget everything, reload the seed file
     * </pre>
     */
    static String control(Store store, String command) {
        String[] w = command.split("\\s+", 4);
        try {
            switch (w[0]) {
                case "version":
                    Store.Version v = new Store.Version();
                    v.VersionCode = Integer.parseInt(w[1]);
                    v.UpdateType = w[2].equalsIgnoreCase("Mandatory") ? "Mandatory" : "Optional";
                    v.UpdateMsg = w.length > 3 ? w[3] : store.version.UpdateMsg;
                    v.UpdateURL = store.version.UpdateURL;
                    store.version = v;
                    return "ok " + command;
                case "status":
                    if (store.requests.containsKey(w[1])) {
                        store.requests.get(w[1]).status = w[2].startsWith("STATUS_") ? w[2] : "STATUS_" + w[2];
                    } else if (store.reports.containsKey(w[1])) {
                        Store.Report r = store.reports.get(w[1]);
                        r.status = Integer.parseInt(w[2]);
                        if (r.status == 1) {
                            java.time.LocalDateTime now = java.time.LocalDateTime.now();
                            r.endDate = Store.persian(now.toLocalDate());
                            r.endTime = String.format("%02d:%02d", now.getHour(), now.getMinute());
                        }
                    } else {
                        return "error no request or report " + w[1];
                    }
                    return "ok " + command;
                case "reset":
                    store.reset();
                    return "ok reset";
                default:
                    return "error unknown command: " + command;
            }
        } catch (Exception e) {
            return "error " + e + " in: " + command;
        }
    }

    static void log(String line) {
        OUT.println("[stand-in] " + line);
    }

    private static PrintStream utf8Out() {
        try {
            return new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void serve(Api api, Store store, HttpExchange exchange) throws IOException {
        Res res;
        Req req = null;
        try {
            req = new Req(exchange);
            synchronized (store) {
                res = api.dispatch(req);
            }
        } catch (Exception e) {
            e.printStackTrace(OUT);
            res = Res.json(500, Api.envelope(500, "خطای داخلی سرور"));
        }
        log(exchange.getRequestMethod() + " " + (req == null ? "?" : req.host + " " + req.path
                + (req.query == null ? "" : "?" + req.query) + (req.body.length == 0 ? "" : " " + req.summary()))
                + " -> " + res.status + (res.code == res.status ? "" : " (" + res.code + ")"));
        exchange.getResponseHeaders().add("Content-Type", res.contentType);
        exchange.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(res.body);
        }
    }

    /** An answer: status, content type, bytes. */
    static final class Res {
        final int status, code;   // HTTP status; the code inside the body, where it differs
        final String contentType;
        final byte[] body;

        Res(int status, String contentType, byte[] body) {
            this(status, status, contentType, body);
        }

        Res(int status, int code, String contentType, byte[] body) {
            this.status = status;
            this.code = code;
            this.contentType = contentType;
            this.body = body;
        }

        static Res json(int status, JsonElement body) {
            int code = body.isJsonObject() && body.getAsJsonObject().has("status") ? body.getAsJsonObject().get("status").getAsInt() : status;
            return new Res(status, code, "application/json; charset=utf-8", Api.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A request as the handlers read it: host, path segments, headers, and the body's fields. */
    static final class Req {
        final String method, host, path, query;
        final List<String> segments;
        final HttpExchange exchange;
        final byte[] body;
        JsonElement json;                                       // JSON body, if it is JSON
        final Map<String, String> form = new LinkedHashMap<>(); // multipart / urlencoded fields
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase();
            String h = exchange.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.toLowerCase().replaceFirst(":\\d+$", "");
            path = exchange.getRequestURI().getPath();
            query = exchange.getRequestURI().getRawQuery();
            segments = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) segments.add(s);
            body = readAll(exchange.getRequestBody());
            parseBody(header("Content-Type"));
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The token the app sent: "Authorization: bearer T", or a "Token" / "mToken" header. */
        String token() {
            String auth = header("Authorization");
            if (auth != null && auth.toLowerCase().startsWith("bearer ")) return auth.substring(7).trim();
            String t = header("Token");
            return t != null ? t.trim() : header("mToken") == null ? null : header("mToken").trim();
        }

        JsonObject obj() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        /** A field of the body (JSON object or form), matched case-insensitively; null if absent. */
        String p(String... names) {
            String value = Api.get(obj(), names);
            for (int i = 0; value == null && i < names.length; i++)
                for (Map.Entry<String, String> e : form.entrySet())
                    if (e.getKey().equalsIgnoreCase(names[i])) value = e.getValue();
            return value;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private void parseBody(String contentType) throws IOException {
            String text = text().trim();
            String ct = contentType == null ? "" : contentType.toLowerCase();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
            if (text.startsWith("--")) {
                // multipart (DeclareReport sends it under a urlencoded Content-Type: trust the body)
                parseMultipart(m.find() && text.startsWith("--" + m.group(1)) ? m.group(1) : text.substring(2, text.indexOf('\r') > 0 ? text.indexOf('\r') : text.indexOf('\n')));
            } else if (text.startsWith("{") || text.startsWith("[") || text.startsWith("\"")) {
                try {
                    json = new JsonParser().parse(text);
                } catch (RuntimeException e) {
                    json = null;
                }
            } else if (ct.contains("x-www-form-urlencoded")) {
                for (String pair : text.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) form.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }

        private void parseMultipart(String boundary) {
            // bytes as ISO-8859-1 chars: one char per byte, so indexes carry over to the bytes
            String s = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int at = s.indexOf(delimiter);
            while (at >= 0) {
                int start = at + delimiter.length();
                if (s.startsWith("--", start)) break;
                int headersEnd = s.indexOf("\r\n\r\n", start);
                int next = s.indexOf("\r\n" + delimiter, headersEnd < 0 ? start : headersEnd);
                if (headersEnd < 0 || next < 0) break;
                String headers = s.substring(start, headersEnd);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
                Matcher name = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(headers);
                if (name.find()) {
                    if (headers.toLowerCase().contains("filename=")) files.put(name.group(1), content);
                    else form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
                at = next + 2;
            }
        }

        /** The essential fields of the body for the log line; long values shortened. */
        String summary() {
            StringBuilder b = new StringBuilder(json == null ? "" : Api.GSON.toJson(json)
                    .replaceAll("\"([^\"\\\\]{40})(?:[^\"\\\\]|\\\\.){20,}\"", "\"$1..\""));
            for (Map.Entry<String, String> e : form.entrySet()) b.append(' ').append(e.getKey()).append('=').append(cut(e.getValue()));
            for (Map.Entry<String, byte[]> e : files.entrySet()) b.append(' ').append(e.getKey()).append("=<").append(e.getValue().length).append(" bytes>");
            return (b.length() == 0 ? cut(text()) : b.toString().trim()).replaceAll("\\s+", " ");
        }

        private static String cut(String s) {
            return s.length() > 60 ? s.substring(0, 40) + ".." : s;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
