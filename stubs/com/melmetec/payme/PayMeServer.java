/*
 * Stand-in for the PayMe processing server that ru.elsatra.PMCore.PMEngine talks to (login,
 * purchase, signature, payments list, reversal). The real server can't be had, so this is a small
 * working replacement on the JDK's com.sun.net.httpserver, bound to 127.0.0.1 only; PMEngine finds
 * it through the system property pmcore.server.url (see url()). State is in memory: merchants
 * (login, password), card accounts (PAN, balance in kopecks) and the transactions made. A purchase
 * reads the PAN from the card data the reader sent (this stand-in reader sends it in clear),
 * is approved when the card is known and covers the amount, and debits it; a magnetic-stripe
 * purchase waits for the cardholder's signature; a reversal credits the card back.
 */
package com.melmetec.payme;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class PayMeServer {

    private static final Gson GSON = new Gson();

    private final HttpServer server;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Long> balances = new HashMap<>();
    private final List<Tx> transactions = new ArrayList<>();

    /** One transaction as the server keeps and lists it. */
    static final class Tx {
        String _id;
        transient String merchant;
        transient String card;
        long kopecks;
        double amount;
        String pan;
        int response_code;
        String approval_number;
        boolean signature_required;
        boolean can_reversal;
    }

    private PayMeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with no merchants or cards on 127.0.0.1; port 0 takes a free port. */
    public static PayMeServer start(int port) throws IOException {
        return new PayMeServer(port);
    }

    /** The base URL to put in the system property pmcore.server.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void addMerchant(String login, String password) {
        passwords.put(login, password);
    }

    public synchronized void addCard(String pan, long balanceKopecks) {
        balances.put(pan, balanceKopecks);
    }

    public synchronized long balance(String pan) {
        return balances.get(pan);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            JsonObject body = "POST".equals(exchange.getRequestMethod())
                    ? GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                    : new JsonObject();
            boolean ru = String.valueOf(exchange.getRequestHeaders().getFirst("Accept-Language")).startsWith("ru");
            synchronized (this) {
                if (path.equals("login")) {
                    answer = login(body);
                } else {
                    String auth = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
                    String merchant = sessions.get(auth.replace("Bearer ", ""));
                    if (merchant == null) {
                        throw new Refusal(401, 401, "Not logged in");
                    }
                    answer = route(path, merchant, body, ru);
                }
            }
        } catch (Refusal e) {
            status = e.status;
            answer = error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = error(400, String.valueOf(e));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object login(JsonObject body) {
        String login = body.get("login").getAsString();
        String password = passwords.get(login);
        if (password == null || !password.equals(body.get("password").getAsString())) {
            throw new Refusal(401, 401, "Wrong login or password");
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, login);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        return answer;
    }

    private Object route(String path, String merchant, JsonObject body, boolean ru) {
        switch (path) {
            case "purchase":
                return purchase(merchant, body, ru);
            case "signature": {
                Tx tx = find(merchant, body.get("trans_id").getAsString());
                if (tx == null || !tx.signature_required) {
                    throw new Refusal(404, 404, "No transaction waits for a signature");
                }
                if (body.get("signature").getAsString().isEmpty()) {
                    throw new Refusal(400, 20, ru ? "Нет подписи" : "The signature is empty");
                }
                tx.signature_required = false;
                return result(tx, ru);
            }
            case "payments": {
                JsonObject answer = new JsonObject();
                List<Tx> own = new ArrayList<>();
                for (Tx tx : transactions) {
                    if (tx.merchant.equals(merchant)) {
                        own.add(tx);
                    }
                }
                answer.add("transactions", GSON.toJsonTree(own));
                return answer;
            }
            case "reversal": {
                Tx tx = find(merchant, body.get("trans_id").getAsString());
                if (tx == null || !tx.can_reversal) {
                    return error(12, ru ? "Платёж нельзя отменить" : "The payment can't be reversed");
                }
                tx.can_reversal = false;
                balances.merge(tx.card, tx.kopecks, Long::sum);
                return error(0, null);
            }
            default:
                throw new Refusal(404, 404, "No such method: " + path);
        }
    }

    private Object purchase(String merchant, JsonObject body, boolean ru) {
        Tx tx = new Tx();
        tx._id = UUID.randomUUID().toString();
        tx.merchant = merchant;
        tx.amount = body.get("amount").getAsDouble();
        tx.kopecks = Math.round(tx.amount * 100);
        boolean mag = "mag".equals(body.get("card_type").getAsString());
        tx.card = pan(body.get("card_data").getAsString(), mag);
        tx.pan = tx.card.length() > 10 ? tx.card.substring(0, 6) + "******" + tx.card.substring(tx.card.length() - 4) : tx.card;
        Long balance = balances.get(tx.card);
        if (balance == null) {
            tx.response_code = 14;
        } else if (balance < tx.kopecks || tx.kopecks <= 0) {
            tx.response_code = 51;
        } else {
            balances.put(tx.card, balance - tx.kopecks);
            tx.approval_number = String.format("%06d", transactions.size() + 1);
            tx.signature_required = mag;
            tx.can_reversal = true;
        }
        transactions.add(tx);
        return result(tx, ru);
    }

    /** The PAN from the reader's card data: chip data before "_", or track 2 before "=". */
    private static String pan(String cardData, boolean mag) {
        String hex = mag ? cardData.replaceAll("9000$", "") : cardData.split("_")[0];
        StringBuilder text = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            char c = (char) Integer.parseInt(hex.substring(i, i + 2), 16);
            if (c != 0) {
                text.append(c);
            }
        }
        return text.toString().split("=")[0];
    }

    private Tx find(String merchant, String id) {
        for (Tx tx : transactions) {
            if (tx._id.equals(id) && tx.merchant.equals(merchant)) {
                return tx;
            }
        }
        return null;
    }

    private static JsonObject result(Tx tx, boolean ru) {
        JsonObject answer = new JsonObject();
        answer.addProperty("trans_id", tx._id);
        answer.addProperty("response_code", tx.response_code);
        answer.addProperty("amount", tx.amount);
        answer.addProperty("pan", tx.pan);
        answer.addProperty("approval_number", tx.approval_number);
        answer.addProperty("signature_required", tx.signature_required);
        String text;
        switch (tx.response_code) {
            case 0: text = ru ? "Одобрено" : "Approved"; break;
            case 14: text = ru ? "Неверный номер карты" : "Invalid card number"; break;
            default: text = ru ? "Недостаточно средств" : "Insufficient funds"; break;
        }
        answer.addProperty("response_description", text);
        answer.addProperty("message", text);
        return answer;
    }

    private static JsonObject error(int code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", code);
        answer.addProperty("error_text", text);
        return answer;
    }

    private static final class Refusal extends RuntimeException {
        final int status;
        final int code;

        Refusal(int status, int code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }
}
