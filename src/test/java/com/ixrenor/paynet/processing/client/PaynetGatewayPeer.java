package com.ixrenor.paynet.processing.client;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Test replacement of the payment gateway on 127.0.0.1: checks the OAuth 1.0a HMAC-SHA1 header
 * and the request's control digest, keeps the orders it accepted and answers in the gateway's
 * key=value form from them.
 */
public class PaynetGatewayPeer {
    final HttpServer server;
    final String secret;
    final String controlKey;
    final String login;
    final String signedBase;
    final Map<Long, Map<String, String>> orders = new ConcurrentHashMap<>();
    final AtomicLong nextOrderId = new AtomicLong(1000);
    volatile String lastPath;
    public volatile Map<String, String> lastForm;

    /** signedBase: the base URL the client signs against instead of this peer's own, or null */
    public PaynetGatewayPeer(String secret, String controlKey, String login, String signedBase) throws IOException {
        this.secret = secret;
        this.controlKey = controlKey;
        this.login = login;
        this.signedBase = signedBase;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        lastPath = path;
        lastForm = form;
        String url = (signedBase != null ? signedBase : baseUrl()) + path;
        if (!signatureValid(ex.getRequestMethod(), url, ex.getRequestHeaders().getFirst("Authorization"), form)) {
            reply(ex, 401, "");
            return;
        }
        String[] parts = path.split("/"); // "", api|mapi, v2|v1, operation, endpoint id
        String op = parts[3];
        String endPoint = parts[4];
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("serial-number", UUID.randomUUID().toString());
        answer.put("merchant-order-id", form.get("client_orderid"));
        if (op.equals("status")) {
            String expected = sha1(login + form.get("client_orderid") + form.get("orderid") + controlKey);
            Map<String, String> order = orders.get(Long.valueOf(form.get("orderid")));
            if (!expected.equals(form.get("control"))) {
                validationError(answer, 2, "INVALID_CONTROL_CODE");
            } else if (order == null || !order.get("client_orderid").equals(form.get("client_orderid"))) {
                answer.put("type", "status-response");
                answer.put("status", "error");
                answer.put("error-message", "Order not found");
            } else {
                answer.put("type", "status-response");
                answer.put("status", "approved");
                answer.put("paynet-order-id", form.get("orderid"));
                answer.put("transaction-type", order.get("operation"));
                answer.put("amount", order.get("amount"));
                answer.put("currency", order.get("currency"));
                answer.put("email", order.get("email"));
            }
        } else if (op.equals("sale") || op.equals("preauth") || op.equals("sale-cash")) {
            boolean reader = parts[1].equals("mapi");
            String control = form.get("control");
            if (reader && form.get("encrypted-data") == null) {
                validationError(answer, 1, "encrypted-data is required");
            } else if ((control != null || !reader) && !sha1(endPoint + form.get("client_orderid")
                    + cents(form.get("amount")) + form.get("email") + controlKey).equals(control)) {
                validationError(answer, 2, "INVALID_CONTROL_CODE");
            } else {
                long id = nextOrderId.incrementAndGet();
                Map<String, String> order = new HashMap<>(form);
                order.put("operation", op);
                orders.put(id, order);
                answer.put("type", "async-response");
                answer.put("paynet-order-id", String.valueOf(id));
            }
        } else {
            reply(ex, 404, "");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : answer.entrySet()) {
            if (e.getValue() != null) {
                sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        }
        reply(ex, 200, sb.append('\n').toString());
    }

    private static void validationError(Map<String, String> answer, int code, String message) {
        answer.put("type", "validation-error");
        answer.put("error-code", String.valueOf(code));
        answer.put("error-message", message);
    }

    private boolean signatureValid(String method, String url, String authorization, Map<String, String> form) {
        if (authorization == null || !authorization.startsWith("OAuth ")) {
            return false;
        }
        Map<String, String> oauth = new HashMap<>();
        Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(authorization);
        while (m.find()) {
            oauth.put(m.group(1), URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
        String signature = oauth.remove("oauth_signature");
        TreeMap<String, String> params = new TreeMap<>(form);
        params.putAll(oauth);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(enc(e.getKey())).append('=').append(enc(e.getValue()));
        }
        String base = method + "&" + enc(url) + "&" + enc(sb.toString());
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec((enc(secret) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))).equals(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String cents(String amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_EVEN).movePointRight(2).toBigInteger().toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static Map<String, String> parse(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
