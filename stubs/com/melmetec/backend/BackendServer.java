/*
 * Stand-in for the app's core back-end (what com.melmetec.icore.api.ApiInterface calls through
 * ApiClient) and for the few "pipo" (net.garvetra.sdk) endpoints the app uses. The real server
 * can't be had, so this is a small working replacement on the JDK's com.sun.net.httpserver, bound
 * to 127.0.0.1 only. It keeps its state in memory, seeded from seed.json beside this file, and
 * answers from that state and from what it receives. HTTP, request parsing, the
 * {status, result, error} envelope and the token checks live here; the endpoints are in Backend.
 */
package com.melmetec.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public final class BackendServer {

    /** The seed file, relative to the project directory (the working directory of mvn). */
    public static final String SEED = "stubs/com/melmetec/backend/seed.json";

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final Map<String, Backend> RUNNING = new ConcurrentHashMap<>();

    private BackendServer() {
    }

    /**
     * Starts a fresh server (new state from the seed) on 127.0.0.1; port 0 takes a free port.
     * Returns the base URL, e.g. "http://127.0.0.1:41234". The server runs on daemon threads.
     */
    public static String start(int port) throws IOException {
        return start(port, seed -> { });
    }

    /** Same, with the seed changed first (e.g. a raised minimal app version). */
    public static String start(int port, Consumer<JsonObject> seedChange) throws IOException {
        JsonObject seed = new JsonParser().parse(
                new String(Files.readAllBytes(seedPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        seedChange.accept(seed);
        Backend backend = new Backend(seed);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> handle(backend, exchange));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        backend.baseUrl = url;
        RUNNING.put(url, backend);
        return url;
    }

    /** The records the server at this base URL keeps under a key of its state (e.g. "orders"). */
    public static JsonArray records(String url, String key) {
        return RUNNING.get(url).list(key);
    }

    /** Command line: optional port (default 0, a free one); prints the base URL and keeps running. */
    public static void main(String[] args) throws Exception {
        System.out.println("Back-end stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    private static Path seedPath() {
        Path p = Paths.get(SEED);
        // from a module's subdirectory (or target/) the project directory is one level up
        return Files.exists(p) ? p : Paths.get("..", SEED);
    }

    private static void handle(Backend backend, HttpExchange ex) throws IOException {
        try {
            Req req = parse(ex);
            Object out;
            try {
                out = backend.dispatch(req);
            } catch (ApiError e) {
                out = e;
                // registration, though under /ajax/, is read by the core client (BaseResponse)
                if (req.path.startsWith("/ajax/") && !req.path.equals("/ajax/action_user/registration")) {
                    // a pipo endpoint refuses in its own form: status false, the message in user_msg
                    JsonObject res = new JsonObject();
                    res.addProperty("status", false);
                    res.addProperty("user_msg", e.getMessage());
                    res.add("result", JsonNull.INSTANCE);
                    out = new Pipo(res);
                }
            }
            if (out instanceof Raw) {
                send(ex, 200, ((Raw) out).type, ((Raw) out).body);
            } else if (out == Backend.NOT_FOUND) {
                send(ex, 404, "text/plain", ("No such endpoint: " + req.path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=UTF-8", GSON.toJson(envelope(out)).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** The core back-end's envelope; a pipo reply (Pipo) carries its own status/user_msg form. */
    private static JsonElement envelope(Object out) {
        if (out instanceof Pipo) {
            return ((Pipo) out).json;
        }
        JsonObject env = new JsonObject();
        if (out instanceof ApiError) {
            ApiError e = (ApiError) out;
            JsonObject err = new JsonObject();
            err.addProperty("code", e.code);
            err.addProperty("title", e.getMessage());
            err.add("params", GSON.toJsonTree(e.params));
            env.addProperty("status", false);
            env.add("result", JsonNull.INSTANCE);
            env.add("error", err);
        } else {
            env.addProperty("status", true);
            env.add("result", out instanceof JsonElement ? (JsonElement) out : GSON.toJsonTree(out));
            env.add("error", JsonNull.INSTANCE);
        }
        return env;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- requests: form, JSON and multipart bodies read into one view ----

    static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ex.getRequestURI().getRawQuery() != null) {
            parseForm(ex.getRequestURI().getRawQuery(), req.form);
        }
        if (type.startsWith("application/json")) {
            String text = new String(body, StandardCharsets.UTF_8);
            if (!text.trim().isEmpty()) {
                req.json = new JsonParser().parse(text).getAsJsonObject();
            }
        } else if (type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req.form);
        }
        return req;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        // ISO-8859-1 maps bytes 1:1 to chars, so file parts survive the round trip
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") != null) {
                req.files.put(name, bytes);
                req.fileNames.put(name, attr(head, "filename"));
            } else {
                req.form.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: form fields (also multipart text parts), a JSON body, or file parts. */
    static final class Req {
        String method;
        String path;
        final Map<String, String> form = new HashMap<>();
        JsonObject json;
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        /** A parameter from the form or the top level of the JSON body; null when absent. */
        String str(String name) {
            if (json != null) {
                JsonElement e = json.get(name);
                return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            String v = form.get(name);
            return v == null || v.isEmpty() ? null : v;
        }

        Long lng(String name) {
            String v = str(name);
            return v == null ? null : (long) Double.parseDouble(v);
        }
    }

    /** An answer with status false; code is one of the seed's error_codes. */
    static final class ApiError extends RuntimeException {
        final int code;
        final String[] params;

        ApiError(int code, String title, String... params) {
            super(title);
            this.code = code;
            this.params = params;
        }
    }

    /** A non-JSON answer (the catalog zip, an uploaded image). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** A pipo answer, sent as it is. */
    static final class Pipo {
        final JsonElement json;

        Pipo(JsonElement json) {
            this.json = json;
        }
    }
}
