/*
 * Stand-in for the card payment gateway that the card-reader SDK (com.ixrenor.android.sdk) and its
 * gateway client (com.ixrenor.paynet) call: the processing API under /paynet (reader sale, status,
 * EMV advice, add-signature) and the reader configuration API under /rki (miura-config,
 * miura-getfile). The real gateway can't be had, so this is a small working replacement on the
 * JDK's com.sun.net.httpserver, bound to 127.0.0.1; the app's card gateway setting points at url().
 * State is in memory: one merchant (login, control key, end point), card accounts (PAN, balance),
 * the transactions made and the reader files it serves. Processing calls must carry a valid OAuth
 * 1.0a HMAC-SHA1 signature made with the merchant's control key, and sale and status calls the
 * SHA-1 control digest; reader calls are served under mapi/v1, the others under api/v2. A reader
 * sale or preauth reads the card from the reader data (this stand-in reader sends it in clear), is
 * authorised when the card is known and covers the amount, and then waits for the card's own
 * decision in the EMV advice (a swiped card makes none: its authorisation settles it); an approved
 * one debits the card. A cash sale takes no card and is approved at once.
 */
package com.melmetec.paynet;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixrenor.tlv.BerTag;
import com.ixrenor.tlv.BerTlv;
import com.ixrenor.tlv.BerTlvBuilder;
import com.ixrenor.tlv.BerTlvParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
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

public final class PaynetGateway {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final String login;
    private final String controlKey;
    private final long endPoint;
    private final Map<String, BigDecimal> balances = new ConcurrentHashMap<>();
    private final Map<Long, Map<String, String>> transactions = new ConcurrentHashMap<>();
    /** group (os, mpi, config) to name to {version, content}. */
    private final Map<String, Map<String, Object[]>> readerFiles = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(7000);

    private PaynetGateway(String login, String controlKey, long endPoint) throws IOException {
        this.login = login;
        this.controlKey = controlKey;
        this.endPoint = endPoint;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the gateway for one merchant on a free port of 127.0.0.1. */
    public static PaynetGateway start(String login, String controlKey, long endPoint) throws IOException {
        return new PaynetGateway(login, controlKey, endPoint);
    }

    /** The base address: processing under /paynet, reader configuration under /rki. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public void addCard(String pan, String balance) {
        balances.put(pan, new BigDecimal(balance));
    }

    public BigDecimal balance(String pan) {
        return balances.get(pan);
    }

    /** A file the gateway serves to readers of this merchant; group is os, mpi or config. */
    public void addReaderFile(String group, String name, String version, byte[] content) {
        readerFiles.computeIfAbsent(group, g -> new ConcurrentHashMap<>()).put(name, new Object[]{version, content});
    }

    /** The transaction made for the merchant's order id (its status, card and signature), or null. */
    public Map<String, String> transaction(String clientOrderId) {
        for (Map<String, String> tx : transactions.values()) {
            if (clientOrderId.equals(tx.get("client_orderid"))) {
                return tx;
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String[] parts = path.split("/");
            if (path.startsWith("/rki/")) {
                configuration(ex, parts, body);
                return;
            }
            if (!path.startsWith("/paynet/") || parts.length < 6 || !parts[5].equals(String.valueOf(endPoint))) {
                reply(ex, 404, "", "text/plain");
                return;
            }
            String operation = parts[2] + "/" + parts[3] + "/" + parts[4];
            if (operation.equals("mapi/v1/add-signature") && parts.length == 7) {
                Map<String, String> tx = transactions.get(Long.valueOf(parts[6]));
                if (tx == null) {
                    reply(ex, 404, "", "text/plain");
                } else {
                    tx.put("signature", new String(body, StandardCharsets.UTF_8));
                    reply(ex, 200, "", "text/plain");
                }
                return;
            }
            Map<String, String> form = parse(new String(body, StandardCharsets.UTF_8));
            if (!signatureValid(ex.getRequestMethod(), url() + path, ex.getRequestHeaders().getFirst("Authorization"), form)) {
                reply(ex, 401, "", "text/plain");
                return;
            }
            Map<String, String> answer = new LinkedHashMap<>();
            answer.put("serial-number", UUID.randomUUID().toString());
            answer.put("merchant-order-id", form.get("client_orderid"));
            switch (operation) {
                case "mapi/v1/sale":
                case "mapi/v1/preauth": sale(parts[4], form, answer); break;
                case "api/v2/sale-cash": cashSale(form, answer); break;
                case "api/v2/status": status(form, answer); break;
                case "mapi/v1/emv-advice": advice(form, answer); break;
                default:
                    reply(ex, 404, "", "text/plain");
                    return;
            }
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, String> e : answer.entrySet()) {
                if (e.getValue() != null) {
                    sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
                }
            }
            reply(ex, 200, sb.append('\n').toString(), "text/plain");
        } catch (RuntimeException e) {
            reply(ex, 500, String.valueOf(e), "text/plain");
        }
    }

    /** A reader sale or preauth: the card is authorised now; a chip card's own decision comes with the advice. */
    private void sale(String type, Map<String, String> form, Map<String, String> answer) {
        BerTlv card = readerData(form.get("encrypted-data"));
        BerTlv track2 = card == null ? null : card.find(new BerTag(0x57));
        BerTlv swiped = card == null ? null : card.find(new BerTag(0x5F, 0x22));
        if (!controlValid(form)) {
            error(answer, "2", "INVALID_CONTROL_CODE");
        } else if (!"miura".equals(form.get("encrypted-type")) || track2 == null && swiped == null) {
            error(answer, "1", "Card data not readable");
        } else {
            // chip: track 2 equivalent data, PAN D YYMM...; swipe: track 2 as read, ;PAN=YYMM...?
            String[] panAndRest = (track2 != null ? track2.getHexValue() : swiped.getTextValue().replaceAll("[;?]", "")).split("[D=]", 2);
            BerTlv holder = card.find(new BerTag(0x5F, 0x20));
            Map<String, String> tx = record(type, form, answer);
            tx.put("pan", panAndRest[0]);
            tx.put("expiry", panAndRest[1].substring(0, 4));
            tx.put("holder", holder == null ? null : holder.getTextValue().trim());
            BigDecimal balance = balances.get(panAndRest[0]);
            BigDecimal amount = new BigDecimal(form.get("amount"));
            // ISO 8583 response codes: 00 approved, 14 no such card, 51 not sufficient funds
            tx.put("auth-response-code", balance == null ? "14" : balance.compareTo(amount) < 0 ? "51" : "00");
            tx.put("status", "processing");
            if (track2 == null) {
                settle(tx, true);
            }
        }
    }

    private void cashSale(Map<String, String> form, Map<String, String> answer) {
        if (!controlValid(form)) {
            error(answer, "2", "INVALID_CONTROL_CODE");
        } else {
            record("sale-cash", form, answer).put("status", "approved");
        }
    }

    private boolean controlValid(Map<String, String> form) {
        return sha1(endPoint + form.get("client_orderid") + cents(form.get("amount")) + form.get("email") + controlKey).equals(form.get("control"));
    }

    /** A new transaction of the type from the request's form; the answer names its id. */
    private Map<String, String> record(String type, Map<String, String> form, Map<String, String> answer) {
        Map<String, String> tx = new HashMap<>(form);
        long id = nextId.incrementAndGet();
        tx.put("id", String.valueOf(id));
        tx.put("transaction-type", type);
        transactions.put(id, tx);
        answer.put("type", "async-response");
        answer.put("paynet-order-id", String.valueOf(id));
        return tx;
    }

    private void status(Map<String, String> form, Map<String, String> answer) {
        Map<String, String> tx = transactions.get(Long.valueOf(form.get("orderid")));
        if (!sha1(login + form.get("client_orderid") + form.get("orderid") + controlKey).equals(form.get("control"))) {
            error(answer, "2", "INVALID_CONTROL_CODE");
            return;
        }
        answer.put("type", "status-response");
        if (tx == null || !login.equals(form.get("login")) || !tx.get("client_orderid").equals(form.get("client_orderid"))) {
            answer.put("status", "error");
            answer.put("error-message", "Order not found");
            return;
        }
        String code = tx.get("auth-response-code");
        answer.put("paynet-order-id", tx.get("id"));
        answer.put("status", tx.get("status"));
        answer.put("transaction-type", tx.get("transaction-type"));
        answer.put("auth-response-code", code);
        answer.put("amount", tx.get("amount"));
        answer.put("currency", tx.get("currency"));
        answer.put("email", tx.get("email"));
        if (tx.get("status").equals("processing")) {
            // the issuer's answer goes to the card first: tag 91, the issuer authentication data
            answer.put("order-stage", "sale_emv_validating");
            String arpc = sha1(tx.get("id") + tx.get("pan") + code + controlKey).substring(0, 16);
            byte[] issuer = new BerTlvBuilder().addHex(new BerTag(0x91), arpc + hex(code)).buildArray();
            answer.put("emv-issuer-response", hex(issuer));
            return;
        }
        String pan = tx.get("pan");
        if (pan == null) {
            return; // a cash sale: no card
        }
        answer.put("processor-rrn", tx.get("rrn"));
        answer.put("approval-code", tx.get("approval-code"));
        answer.put("last-four-digits", pan.substring(pan.length() - 4));
        answer.put("bin", pan.substring(0, 6));
        answer.put("card-type", pan.startsWith("4") ? "VISA" : pan.startsWith("5") ? "MASTERCARD" : "CARD");
        answer.put("card-exp-month", String.valueOf(Integer.parseInt(tx.get("expiry").substring(2))));
        answer.put("card-exp-year", String.valueOf(Integer.parseInt(tx.get("expiry").substring(0, 2))));
        answer.put("cardholder-name", tx.get("holder"));
        answer.put("error-message", tx.get("error-message"));
    }

    /** The card's decision (E3 approved or E5 declined, as the reader sent it) settles the sale. */
    private void advice(Map<String, String> form, Map<String, String> answer) {
        Map<String, String> tx = transactions.get(Long.valueOf(form.get("orderid")));
        BerTlv card = readerData(form.get("encrypted-data"));
        if (tx == null || !login.equals(form.get("login")) || !tx.get("client_orderid").equals(form.get("client_orderid"))) {
            error(answer, "3", "Order not found");
        } else if (!tx.get("status").equals("processing") || card == null) {
            error(answer, "1", "No advice expected");
        } else {
            settle(tx, card.isTag(new BerTag(0xE3)));
            answer.put("type", "async-response");
            answer.put("paynet-order-id", tx.get("id"));
        }
    }

    /** Approved when authorised, agreed by the card and still covered: then the card is debited. */
    private void settle(Map<String, String> tx, boolean cardApproved) {
        synchronized (balances) {
            boolean approved = tx.get("auth-response-code").equals("00") && cardApproved
                    && balances.get(tx.get("pan")).compareTo(new BigDecimal(tx.get("amount"))) >= 0;
            if (approved) {
                balances.put(tx.get("pan"), balances.get(tx.get("pan")).subtract(new BigDecimal(tx.get("amount"))));
                tx.put("rrn", String.format("%012d", Long.parseLong(tx.get("id"))));
                tx.put("approval-code", sha1(tx.get("id") + controlKey).substring(0, 6).toUpperCase());
            }
            String code = tx.get("auth-response-code");
            tx.put("error-message", approved ? null : code.equals("51") ? "Insufficient funds"
                    : code.equals("14") ? "Invalid card number" : "Declined by card");
            tx.put("status", approved ? "approved" : "declined");
        }
    }

    /** miura-config lists the files the reader lacks; miura-getfile serves one of them. */
    private void configuration(HttpExchange ex, String[] parts, byte[] body) throws IOException {
        // "", rki, call, login, end point, device id[, group, name]
        if (parts.length < 6 || !parts[3].equals(login) || !parts[4].equals(String.valueOf(endPoint))) {
            reply(ex, 403, "", "text/plain");
        } else if (parts[2].equals("miura-config")) {
            JsonObject reader = GSON.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            Map<String, String> has = new HashMap<>();
            for (JsonElement entry : reader.has("configs") ? reader.getAsJsonArray("configs") : new JsonArray()) {
                has.put(entry.getAsJsonObject().get("name").getAsString(), entry.getAsJsonObject().get("version").getAsString());
            }
            JsonObject answer = new JsonObject();
            answer.add("configs", newer("config", has));
            answer.add("mpi", newer("mpi", Map.of("*", version(reader, "mpiVersion"))));
            answer.add("os", newer("os", Map.of("*", version(reader, "osVersion"))));
            reply(ex, 200, answer.toString(), "application/json");
        } else if (parts[2].equals("miura-getfile") && parts.length == 8 && readerFiles.getOrDefault(parts[6], Map.of()).containsKey(parts[7])) {
            byte[] content = (byte[]) readerFiles.get(parts[6]).get(parts[7])[1];
            ex.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(content);
            }
        } else {
            reply(ex, 404, "", "text/plain");
        }
    }

    /** The group's files whose version differs from the reader's (by name, or "*" for the whole group). */
    private JsonArray newer(String group, Map<String, String> has) {
        JsonArray files = new JsonArray();
        for (Map.Entry<String, Object[]> file : readerFiles.getOrDefault(group, Map.of()).entrySet()) {
            String version = (String) file.getValue()[0];
            String current = has.containsKey("*") ? has.get("*") : has.get(file.getKey());
            if (!version.equals(current)) {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", file.getKey());
                entry.addProperty("version", version);
                files.add(entry);
            }
        }
        return files;
    }

    private static String version(JsonObject reader, String name) {
        return reader.has(name) && !reader.get(name).isJsonNull() ? reader.get(name).getAsString() : "";
    }

    /** The reader's TLV data, sent as hex; null when it isn't. */
    private static BerTlv readerData(String hex) {
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            return new BerTlvParser().parseConstructed(data);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void error(Map<String, String> answer, String code, String message) {
        answer.put("type", "validation-error");
        answer.put("error-code", code);
        answer.put("error-message", message);
    }

    /** OAuth 1.0a HMAC-SHA1 over the method, URL and the sorted form and oauth parameters, keyed by the control key. */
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
            mac.init(new SecretKeySpec((enc(controlKey) + "&").getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))).equals(signature);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha1(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(String ascii) {
        return hex(ascii.getBytes(StandardCharsets.US_ASCII));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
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

    private static void reply(HttpExchange ex, int code, String body, String type) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
