/*
 * Runs a JDK HttpServer on a free loopback port that records every request and answers it from
 * per-path reply queues. reply() queues a content type and body for a path. Each incoming request
 * is logged as a Call and then polls one reply for its exact path; a missing or empty queue yields
 * a status-false "not found" envelope. calls() filters the log by path for assertions. Replies
 * must be queued before the request that consumes them.
 */
package com.melmetec.icore.api;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

/**
 * The back end's part for the tests: an HTTP peer on 127.0.0.1 that records each request's path,
 * body and form fields and answers each path with the replies queued for it, in order.
 */
class LocalPeer implements AutoCloseable {

    /**
     * One recorded request: its path, its raw body as UTF-8 text, and that body parsed as
     * URL-encoded form fields. A JSON body without '=' leaves fields empty, so such bodies are
     * checked through body.
     */
    static final class Call {
        final String path;
        final String body;
        final Map<String, String> fields;

        Call(String path, String body, Map<String, String> fields) {
            this.path = path;
            this.body = body;
            this.fields = fields;
        }
    }

    /**
     * Appended from the server's handler thread and read from the test thread, so every access
     * goes through synchronized (calls).
     */
    final List<Call> calls = new ArrayList<>();
    /**
     * Maps each path to a FIFO of {content type, body bytes} pairs; each request removes at most
     * one pair.
     */
    private final Map<String, Queue<Object[]>> replies = new HashMap<>();
    private final HttpServer server;

    LocalPeer() throws IOException {
        // Port 0 lets the OS choose a free port, which endpoint() reads back; a backlog of 0 takes
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            Map<String, String> fields = new HashMap<>();
            // Form parsing: "a&b=1" splits into pieces, and pieces without '=' or with an empty
            // name (eq == 0) are skipped. A repeated name keeps its last value.
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String path = exchange.getRequestURI().getPath();
            synchronized (calls) {
                calls.add(new Call(path, body, fields));
            }
            Queue<Object[]> queue = replies.get(path);
            // poll() on an emptied queue returns null, so a path requested more often than it was
            // queued also gets the "not found" reply, still with HTTP 200.
            Object[] reply = queue == null ? null : queue.poll();
            byte[] out = reply == null ? "{\"status\":false,\"result\":{\"title\":\"not found\"}}".getBytes(StandardCharsets.UTF_8) : (byte[]) reply[1];
            exchange.getResponseHeaders().add("Content-Type", reply == null ? "application/json" : (String) reply[0]);
            // The length is fixed before writing, so the client reads exactly out.length bytes.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    String endpoint() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    LocalPeer reply(String path, String json) {
        return reply(path, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    LocalPeer reply(String path, String contentType, byte[] body) {
        // computeIfAbsent creates the queue on first use; returning this lets tests chain replies.
        replies.computeIfAbsent(path, p -> new ArrayDeque<>()).add(new Object[]{contentType, body});
        return this;
    }

    /**
     * Returns a copy taken under the lock, in arrival order, so tests can index it while further
     * requests arrive.
     */
    List<Call> calls(String path) {
        List<Call> result = new ArrayList<>();
        synchronized (calls) {
            for (Call call : calls) {
                if (call.path.equals(path)) {
                    result.add(call);
                }
            }
        }
        return result;
    }

    /**
     * Reads to end of stream in 4 KB chunks. An empty body gives an empty array, which the form
     * loop turns into no fields.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
