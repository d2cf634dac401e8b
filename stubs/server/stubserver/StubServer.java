/*
 * Stand-in for the app's backend server (the /api/... and /addons/shopro|qiniu/... host the app's Api talks to),
 * and for the services behind it that a test cannot reach: the SMS gateway (codes are printed and kept, see
 * lastCode) and the payment provider's asynchronous notification (POST /notify/paid with order_sn, or markPaid).
 * Test code only; state lives in memory, seeded from seed.json next to this file.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/** HTTP transport: request decoding, the time/sr/token headers, the {code, msg, data} envelope. */
public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Backend backend;

    private StubServer(HttpServer http, Backend backend) {
        this.http = http;
        this.backend = backend;
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Backend backend = new Backend("http://127.0.0.1:" + http.getAddress().getPort());
        StubServer server = new StubServer(http, backend);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8848);
        System.out.println("Stub server listening on " + server.baseUrl() + "/");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Test hook: the last SMS code sent to mobile for event ("login" or "logoff"), or null. */
    public String lastCode(String mobile, String event) {
        return backend.lastCode(mobile, event);
    }

    /** Test hook: the pay methods the server lists and accepts, in order. */
    public void payway(String... ways) {
        backend.payway(List.of(ways));
    }

    /** Test hook: what the payment provider's notification does (same as POST /notify/paid). */
    public void markPaid(String orderSn) {
        backend.paid(orderSn);
    }

    /** Test hook: the warehouse ships a paid goods order (nosend → noget). */
    public void ship(String orderSn, String expressName, String expressNo) {
        backend.ship(orderSn, expressName, expressNo);
    }

    /**
     * The app's request signature (its http.Encryption): lowercase MD5 hex of "k1=v1&k2=v2&...&time=T", the
     * parameters sorted by key, T the time header in seconds.
     */
    static String sign(Map<String, String> params, String time) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(sb.append("time=").append(time).toString());
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** One decoded request. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final String token;
        byte[] fileBytes;
        String fileName;

        Req(String path, Map<String, String> params, String token) {
            this.path = path;
            this.params = params;
            this.token = token;
        }
    }

    /** A business error: HTTP 200 with code 0 and this msg. */
    static final class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg, null, false, false);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Req req = new Req(path, params, ex.getRequestHeaders().getFirst("token"));
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(req, body, type);
            }

            Backend.Blob blob = backend.file(path);
            if (blob != null) {
                ex.getResponseHeaders().set("Content-Type", blob.type());
                send(ex, 200, blob.bytes());
                return;
            }
            Backend.Endpoint endpoint = backend.endpoint(path);
            if (endpoint == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> out = new LinkedHashMap<>();
            try {
                if (endpoint.signed()) checkSign(ex, params);
                Object data;
                synchronized (backend) {
                    data = endpoint.handler().apply(req);
                }
                out.put("code", 1);
                out.put("msg", "ok");
                out.put("data", data);
            } catch (Fail f) {
                out.put("code", 0);
                out.put("msg", f.getMessage());
                out.put("data", null);
            }
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void checkSign(HttpExchange ex, Map<String, String> params) {
        String time = ex.getRequestHeaders().getFirst("time");
        String sr = ex.getRequestHeaders().getFirst("sr");
        if (time == null || sr == null || !sr.equals(sign(params, time))) {
            throw new Fail("签名错误");
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    /** Takes the part named "file" (bytes and file name); other parts become params. */
    private static void parseMultipart(Req req, byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2; // CRLF
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            if (fileName != null) {
                req.fileBytes = data;
                req.fileName = fileName;
            } else if (name != null) {
                req.params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static byte[] readResource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            if (in == null) throw new IllegalStateException("missing resource " + name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
