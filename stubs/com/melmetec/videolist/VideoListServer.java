/*
 * Stand-in for the video list API that the help screen calls (YouTube Data API v3, GET
 * /playlistItems), which can't be reached here: a small server on the JDK's com.sun.net.httpserver,
 * bound to 127.0.0.1 only. It holds the playlists of playlists.json beside this file and answers a
 * playlist's items in order, at most maxResults of them, with the snippet when part asks for it;
 * a request without a key is refused (403) and an unknown playlist is not found (404).
 */
package com.melmetec.videolist;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VideoListServer {

    /** The playlists, relative to the project directory (the working directory of mvn). */
    public static final String PLAYLISTS = "stubs/com/melmetec/videolist/playlists.json";

    private VideoListServer() {
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one); returns its base URL. */
    public static String start(int port) throws IOException {
        JsonObject playlists = new JsonParser().parse(
                new String(Files.readAllBytes(Paths.get(PLAYLISTS)), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/playlistItems", exchange -> handle(playlists, url, exchange));
        server.start();
        return url;
    }

    private static void handle(JsonObject playlists, String url, HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JsonElement videos = playlists.get(query.getOrDefault("playlistId", ""));
        // Any key that is not empty is accepted here, while the real API also refuses a key that
        // is not valid; only a missing or empty key gives 403.
        if (query.getOrDefault("key", "").isEmpty()) {
            reply(ex, 403, error(403, "forbidden"));
        } else if (videos == null) {
            reply(ex, 404, error(404, "playlistNotFound"));
        } else {
            reply(ex, 200, items(videos.getAsJsonArray(), query, url));
        }
    }

    private static JsonObject items(JsonArray videos, Map<String, String> query, String url) {
        // Without part the real API answers 400; here the items are still returned, only without
        // their snippet.
        List<String> parts = Arrays.asList(query.getOrDefault("part", "").split(","));
        // The real API caps maxResults at 50 and hands back a nextPageToken for later pages; here
        // there is no cap and no page token, so videos past max can't be reached.
        int max = Integer.parseInt(query.getOrDefault("maxResults", "5"));
        JsonArray items = new JsonArray();
        for (int i = 0; i < videos.size() && i < max; i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            String videoId = video.get("videoId").getAsString();
            JsonObject item = new JsonObject();
            item.addProperty("kind", "youtube#playlistItem");
            item.addProperty("id", query.get("playlistId") + "." + i);
            if (parts.contains("snippet")) {
                JsonObject snippet = new JsonObject();
                snippet.addProperty("title", video.get("title").getAsString());
                snippet.addProperty("description", video.get("description").getAsString());
                snippet.addProperty("playlistId", query.get("playlistId"));
                snippet.addProperty("position", i);
                JsonObject resource = new JsonObject();
                resource.addProperty("kind", "youtube#video");
                resource.addProperty("videoId", videoId);
                snippet.add("resourceId", resource);
                JsonObject thumbnail = new JsonObject();
                // Thumbnail URLs point back at this server, not at YouTube's image host.
                thumbnail.addProperty("url", url + "/vi/" + videoId + "/maxresdefault.jpg");
                JsonObject thumbnails = new JsonObject();
                thumbnails.add("maxres", thumbnail);
                snippet.add("thumbnails", thumbnails);
                item.add("snippet", snippet);
            }
            items.add(item);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("totalResults", videos.size());
        pageInfo.addProperty("resultsPerPage", max);
        JsonObject response = new JsonObject();
        response.addProperty("kind", "youtube#playlistItemListResponse");
        response.add("pageInfo", pageInfo);
        response.add("items", items);
        return response;
    }

    private static JsonObject error(int code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", reason);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return body;
    }

    private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
