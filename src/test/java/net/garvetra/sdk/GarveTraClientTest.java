/*
 * Starts an HttpServer on a loopback port whose handler logs each request and its Cookie header,
 * merges the form body and the query string into one map, and answers with JSON chosen by path, in
 * some cases after checking the fixed key, user id and secret. setUp builds the client through
 * ClientFactory with an expiry callback that counts into expired. Each test blocks on the
 * Observables the client returns and checks both the result and what the server logged.
 */
package net.garvetra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import net.garvetra.sdk.model.ActionList;
import net.garvetra.sdk.model.ExpiresTime;
import net.garvetra.sdk.model.PayinField;
import net.garvetra.sdk.model.PayinOfferMeDetail;
import net.garvetra.sdk.model.PayinResponse;
import net.garvetra.sdk.model.PayinService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.RetrofitError;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The pipo client as ClientFactory builds it, against a peer on 127.0.0.1 that checks what it
 * receives and answers from it. Robolectric, because Retrofit 1 probes android.os.Build.
 */
@RunWith(RobolectricTestRunner.class)
public class GarveTraClientTest {

    /**
     * KEY, user id 7 and SECRET are given to initPipoClient and also checked by the handler, so a
     * change has to be made in both places.
     */
    private static final String KEY = "key-1";
    private static final String SECRET = "s3cret";

    private HttpServer server;
    /** "METHOD path" of each request the peer received, and the Cookie header it carried. */
    private final List<String> received = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write lists because the handler adds from the server's thread while the tests read
     * on their own thread.
     */
    private final List<String> cookies = new CopyOnWriteArrayList<>();
    /**
     * Counts the calls to the session-expiry callback passed to initPipoClient.
     */
    private final AtomicInteger expired = new AtomicInteger();
    private GarveTraClient client;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port; with no executor set, handlers run on the
        // server's own dispatcher thread.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
        HttpClient httpClient = ClientFactory.initHttpClient(false, null, 1800);
        // The base URL uses the port actually bound, read back from the server.
        client = ClientFactory.initPipoClient(httpClient, expired::incrementAndGet, KEY, 7L, SECRET,
                "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        received.add(ex.getRequestMethod() + " " + path);
        List<String> cookie = ex.getRequestHeaders().get("Cookie");
        cookies.add(cookie == null ? "" : String.join("|", cookie));
        // putAll runs second, so a query parameter overwrites a body field of the same name.
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        form.putAll(parse(ex.getRequestURI().getRawQuery()));
        String body;
        // Every /lang/ request sets the PHPSESSID cookie, and the title is the two characters
        // after "/lang/": "/lang/ru.json" gives "ru".
        if (path.startsWith("/lang/")) {
            ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=abc; Path=/");
            body = "{\"title\":\"" + path.substring(6, 8) + "\"}";
        } else if (path.equals("/ajax/action_list/list_all")) {
            // list_all succeeds only when api_key matches and fields[0] to fields[6] name these
            // seven fields in this order; otherwise the answer has status false.
            List<String> asked = Arrays.asList(form.get("fields[0]"), form.get("fields[1]"), form.get("fields[2]"),
                    form.get("fields[3]"), form.get("fields[4]"), form.get("fields[5]"), form.get("fields[6]"));
            body = KEY.equals(form.get("api_key")) && asked.equals(Arrays.asList("status", "currency", "services",
                    "service_group", "timezone", "favorite_service", "denied_services_user"))
                    ? "{\"status\":true,\"result\":{\"status\":[{\"id\":3,\"name\":\"status.error\"}]}}"
                    : "{\"status\":false,\"user_msg\":\"bad request\"}";
        } else if (path.endsWith("_recover_password_expires_time")
                || path.endsWith("recreate_check_code_recover_password")) {
            // Both recovery routes accept only one phone number: recreate answers 1, and
            // expires-time answers current 100 and expired 160.
            body = !"+79130000000".equals(form.get("email_or_phone"))
                    ? "{\"status\":false,\"user_msg\":\"user.not_found\"}"
                    : path.contains("recreate") ? "{\"status\":true,\"result\":1}"
                    : "{\"status\":true,\"result\":{\"current\":100,\"expired\":160}}";
        } else if (path.equals("/news/get-unread-count") || path.equals("/ajax/action_user/set_api_key")) {
            // The news route refuses the key, and set_api_key refuses to issue a new one; the
            // key-regeneration test relies on both.
            body = "{\"status\":false,\"user_msg\":\"" + (path.startsWith("/news") ? "INVALID_API_KEY" : "user.blocked") + "\"}";
        } else if (path.equals("/api/payin_payout")) {
            // The expected hash is the SHA-512 of the secret placed before each of sum "10.50",
            // currency "643", account_id and operation "42". The hex is compared without regard to
            // case, and api_key and id_user must match too.
            String check = SECRET + "10.50" + SECRET + "643" + SECRET + form.get("account_id") + SECRET + "42";
            boolean signed = sha512(check).equalsIgnoreCase(form.get("hash"))
                    && KEY.equals(form.get("api_key")) && "7".equals(form.get("id_user"));
            // status is 1 or 0, and the result text "bad hash" is sent in both cases.
            body = "{\"status\":" + (signed ? 1 : 0) + ",\"result\":\"bad hash\"}";
        } else {
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /**
     * Splits on "&" and on the first "=", URL-decoding both sides; a pair without "=" maps to "",
     * and null or empty input gives an empty map.
     */
    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return map;
    }

    private static String sha512(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8));
            // Pads to 128 hex digits so that leading zero bytes of the 64-byte digest are kept, as
            // the client's hash would have them.
            return String.format("%0128x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Before a session cookie, a call outside the pre-login list never leaves and the expiry
     * callback runs; the cookie from /lang/ opens the session.
     */
    @Test
    public void sessionCookieFromLangOpensTheSessionAndIsSentBack() {
        // With no session cookie yet, the call fails in the client with a 401 and the
        // session-expired reason, and nothing reaches the server.
        try {
            client.getBaseActionList().toBlocking().single();
            fail("expired session must fail");
        } catch (RetrofitError e) {
            assertEquals(401, e.getResponse().getStatus());
            assertEquals(HttpClient.ERROR_SESSION_EXPIRED, e.getResponse().getReason());
        }
        assertEquals(1, expired.get());
        assertTrue(received.isEmpty());

        // ApiClient.loadLocalization: /lang/ is allowed before login and brings the cookie
        assertEquals(Collections.singletonMap("title", "ru"), client.getLocalization("ru").toBlocking().single());

        // CatalogService: the session is now live, and the cookie goes back with the request
        ActionList list = client.getBaseActionList().toBlocking().single();
        assertEquals(Integer.valueOf(3), list.getStatus().get(0).getId());
        assertEquals("status.error", list.getStatus().get(0).getName());
        // Exactly two requests went out: the localization, then the list.
        assertEquals(Arrays.asList("GET /lang/ru.json", "POST /ajax/action_list/list_all"), received);
        // the Set-Cookie value as HttpClient kept it (OkHttp's own cookie store adds a second header)
        assertTrue(cookies.get(1), cookies.get(1).contains("PHPSESSID=abc; Path=/"));
        // The callback did not run again once the session cookie was present.
        assertEquals(1, expired.get());
    }

    /**
     * PasswordRestoreActivity's timer calls run without a session; an unsuccessful reply is the
     * SDK's error, and a network failure reaches the caller as it is.
     */
    @Test
    public void recoverPasswordCheckCodeAndUnsuccessfulReply() {
        // The expires-time call works without a session; expired comes back as 160.
        ExpiresTime time = client.getCheckCodeRecoverPasswordExpiresTime("+79130000000").toBlocking().single();
        assertEquals(Long.valueOf(160), time.getExpired());
        assertEquals(Integer.valueOf(1), client.recreateCheckCodeRecoverPassword("+79130000000").toBlocking().single());
        try {
            client.recreateCheckCodeRecoverPassword("nobody").toBlocking().single();
            fail("unsuccessful reply must fail");
        } catch (GarveTraClient.ApiException e) {
            assertEquals("user.not_found", e.getMessage());
        }
        // With the server stopped, the next call fails with a network error instead of an HTTP
        // answer.
        server.stop(0);
        try {
            client.getLocalization("en").toBlocking().single();
            fail("no peer, no reply");
        } catch (RetrofitError e) {
            // a network error has no response: the handler passes it on without the callback
            assertEquals(RetrofitError.Kind.NETWORK, e.getKind());
        }
        // Neither the recovery calls nor the network failure ran the expiry callback.
        assertEquals(0, expired.get());
    }

    /**
     * A refused new key ends the call with the refusal, on a thread that the failed call's own
     * cancel interrupted or on another, and later calls still go out and finish.
     */
    @Test
    public void refusedKeyRegenerationEndsTheCallAndFreesTheGate() {
        // An expiry one minute ahead keeps the client from failing the calls locally as expired.
        client.setSessionExpire(new java.util.Date(System.currentTimeMillis() + 60000), 60);
        // The same call is made twice; the second one delivers its result on an io thread, so the
        // failure path is tried both on the calling thread and on another.
        for (Observable<Integer> call : Arrays.asList(client.getUnreadNewsCount(),
                client.getUnreadNewsCount().observeOn(Schedulers.io()))) {
            try {
                // The news route refuses the key, the client then asks set_api_key for a new one,
                // and that refusal's message ends the call.
                client.convertWithApiKey(call, key -> { }).toBlocking().single();
                fail("refused key must fail");
            } catch (GarveTraClient.ApiException e) {
                assertEquals("user.blocked", e.getMessage());
            }
        }
        // After both refusals a call through the same wrapper still completes within 10 seconds,
        // which shows that nothing was left holding it back.
        HashMap<String, String> lang = client.convertWithApiKey(client.getLocalization("ru"), key -> { })
                .subscribeOn(Schedulers.io()).timeout(10, TimeUnit.SECONDS).toBlocking().single();
        assertEquals(Collections.singletonMap("title", "ru"), lang);
    }

    /** The payin-payout route signs sum, currency, account and operation with the secret key. */
    @Test
    public void payinPayoutIsSignedWithTheSecretKey() {
        // The sum 10.5 has to be signed as "10.50"; the operation is passed as "42" and the
        // account comes from the fields map.
        client.setSessionExpire(new java.util.Date(System.currentTimeMillis() + 60000), 60);
        PayinService service = new PayinService();
        service.setId(27);
        service.setSlug("payin_payout");
        PayinOfferMeDetail detail = new PayinOfferMeDetail();
        detail.setId(42L);
        detail.setSum(new BigDecimal("10.5"));
        detail.setIdCurrency(643);
        Map<String, String> fields = Collections.singletonMap("account_id", "5");
        PayinResponse ok = client.proccessPayment(service, "42", detail, fields).toBlocking().single();
        assertTrue(ok.getStatus());

        // With another secret the server's hash check fails: status false, and the error message
        // taken from the result text.
        client.setSecretKey("other");
        PayinResponse refused = client.proccessPayment(service, "42", detail, fields).toBlocking().single();
        assertFalse(refused.getStatus());
        assertEquals("bad hash", refused.getErrorMessage());
    }

    /** SelectServiceInActivity asks with the "retail" tag; the slug picks the field. */
    @Test
    public void payinServiceFieldFollowsTheSlug() {
        PayinService service = new PayinService();
        service.setSlug("i_bonus");
        // The field depends on the slug and the tags: "i_bonus" with "retail" gives
        // email_or_phone, and without tags gives account_id.
        PayinField field = client.getPayinServiceField(service, Collections.singletonList("retail"))
                .toBlocking().single();
        assertEquals("email_or_phone", field.getName());
        field = client.getPayinServiceField(service, Collections.emptyList()).toBlocking().single();
        assertEquals("account_id", field.getName());
        service.setSlug("sms");
        field = client.getPayinServiceField(service, Collections.emptyList()).toBlocking().single();
        assertEquals("phone", field.getKeyboard());
        assertEquals("+79131234567", field.getPlaceholder());
        service.setSlug("unknown");
        // An unknown slug emits null instead of failing.
        assertNull(client.getPayinServiceField(service, Collections.emptyList()).toBlocking().single());
    }
}
