/*
 * Stand-in for the printer hub (a box on the shop's network that drives printers for the app), which
 * can't be had here. A small HTTP server on 127.0.0.1 answering what the app calls: the print
 * server API (/printers/list, state, test, open-money-box, report-x: NetworkApiInterface) and,
 * on a second port, the hub's log download (/hub/logs/prepare, check, get: HubLogsApiInterface). It keeps the
 * printers it was given, what each was asked to do, and a log of every request it served, which is
 * what /hub/logs/get hands out (zipped) once /prepare has been asked.
 */
package com.melmetec.hub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class PrinterHub {

    private final Map<String, JsonObject> printers = new LinkedHashMap<>();
    /** printer id -> action (the path's last part) -> times asked */
    private final Map<String, Map<String, Integer>> done = new HashMap<>();
    private final StringBuilder log = new StringBuilder();
    private boolean logPrepared;
    private final List<HttpServer> servers = new ArrayList<>();

    private PrinterHub() {
    }

    /** Starts the hub: the print server on printersPort, the log download on logsPort (0: a free port). */
    public static PrinterHub start(int printersPort, int logsPort) throws IOException {
        PrinterHub hub = new PrinterHub();
        hub.listen(printersPort);
        hub.listen(logsPort);
        return hub;
    }

    private void listen(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        servers.add(server);
    }

    public int printersPort() {
        return servers.get(0).getAddress().getPort();
    }

    public synchronized void addPrinter(String id, String name, boolean knifePresent, String hash) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("isKnifePresent", knifePresent);
        p.addProperty("hash", hash);
        printers.put(id, p);
    }

    /** How many times the printer was asked for the action, e.g. "open-money-box". */
    public synchronized int count(String printerId, String action) {
        return done.getOrDefault(printerId, new HashMap<>()).getOrDefault(action, 0);
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body;
        int code = 200;
        String type = "application/json";
        synchronized (this) {
            String path = ex.getRequestURI().getPath();
            log.append(ex.getRequestMethod()).append(' ').append(path).append('\n');
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Object data = null;
            String message = "OK";
            int status = 0;
            if (path.equals("/printers/list")) {
                JsonArray list = new JsonArray();
                printers.values().forEach(list::add);
                data = list;
            } else if (path.startsWith("/printers/")) {
                JsonObject p = printers.get(q.get("id"));
                if (p == null || !p.get("hash").getAsString().equals(q.get("hash"))) {
                    code = 400;
                    status = 404;
                    message = "No such printer";
                } else {
                    String action = path.substring("/printers/".length());
                    done.computeIfAbsent(q.get("id"), k -> new HashMap<>()).merge(action, 1, Integer::sum);
                    if (action.equals("state")) {
                        JsonObject state = new JsonObject();
                        state.addProperty("isPrinterReady", true);
                        state.addProperty("shiftNumber", count(q.get("id"), "open-shift"));
                        state.add("warningLevel", new JsonArray());
                        state.add("errorLevel", new JsonArray());
                        data = state;
                    }
                }
            } else if (path.startsWith("/hub/logs/")) {
                JsonObject answer = new JsonObject();
                if (path.endsWith("/prepare")) {
                    logPrepared = true;
                    answer.addProperty("success", true);
                    answer.addProperty("message", "Preparing");
                } else if (path.endsWith("/check")) {
                    answer.addProperty("success", logPrepared);
                    answer.addProperty("message", logPrepared ? "Ready" : "Not prepared");
                } else if (path.endsWith("/get") && logPrepared) {
                    send(ex, 200, "application/zip", zip("hub.log", log.toString()));
                    return;
                } else {
                    code = 404;
                    answer.addProperty("success", false);
                    answer.addProperty("message", "Not prepared");
                }
                send(ex, code, type, answer.toString().getBytes(StandardCharsets.UTF_8));
                return;
            } else {
                code = 404;
                status = 404;
                message = "No such call";
            }
            JsonObject response = new JsonObject();
            response.addProperty("status", status);
            response.addProperty("message", message);
            response.add("data", new Gson().toJsonTree(data));
            body = response.toString().getBytes(StandardCharsets.UTF_8);
        }
        send(ex, code, type, body);
    }

    private static byte[] zip(String name, String text) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(name));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return out;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
