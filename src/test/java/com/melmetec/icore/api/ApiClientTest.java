/*
 * Drives ApiClient against a LocalPeer that serves canned {status,result,error} replies and
 * records every request, then checks both what the client returns and what it sent. setUp builds a
 * fresh peer and client for each test and installs them in TestApp, so code reached through App,
 * such as the refresh and logout paths, uses the same endpoint and settings. Each test queues its
 * replies per path before making a blocking call. Replies for one path are consumed in order, so a
 * queued failure followed by a success models an expired token and its retry. tearDown stops the
 * peer and resets the Rx Android hooks.
 */
package com.melmetec.icore.api;

import android.support.v4.util.Pair;

import com.melmetec.icore.App;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.TestApp;
import com.melmetec.icore.model.Auth;
import com.melmetec.icore.model.Channel;
import com.melmetec.icore.model.ErrorResult;
import com.melmetec.icore.model.UserInfo;
import com.melmetec.icore.model.shifts.ProgressItem;
import com.melmetec.icore.model.shifts.Shift;
import com.melmetec.icore.repository.Repository;

import net.garvetra.sdk.ClientFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.android.plugins.RxAndroidPlugins;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * ApiClient against a local peer that checks each request and answers the {status,result,error}
 * envelope. Results are taken on the calling thread instead of Android's main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApiClientTest {

    /**
     * Paths the peer keys its replies and recorded calls on; LocalPeer compares them with equals,
     * so they must match the request path the client builds exactly.
     */
    private static final String CHANNEL = "/melmetec/channel/get";
    private static final String REFRESH = "/user/update-access-token";
    private static final String PING = "/melmetec/device/ping";

    private LocalPeer peer;
    private ApiClient client;
    private AppSettings settings;

    @Before
    public void setUp() throws Exception {
        // Comes first so that every call made later in the test already delivers its results on
        // this thread; tearDown resets the Rx Android plugins afterwards.
        TestApp.resultsOnCallingThread();
        peer = new LocalPeer();
        // The fourth argument is the access token the client starts with: the token tests expect
        // A0 in the first request and A2 only after a refresh. The client is then installed in
        // TestApp, and the pipo client is pointed at the same peer, so every request goes to
        // 127.0.0.1.
        client = new ApiClient(peer.endpoint(), "cid", "secret", "A0");
        ((TestApp) App.getInstance()).apiClient = client;
        ((TestApp) App.getInstance()).pipoClient = ClientFactory.initPipoClient(ClientFactory.initHttpClient(true, null, 0),
                () -> { }, null, 0L, null, peer.endpoint());
        // These are the app's own settings, so tokens the client stores after a refresh, or clears
        // on logout, can be read back here.
        settings = App.getInstance().getSettings();
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port; the next test gets a new peer on a new port chosen
        // by the OS.
        peer.close();
        RxAndroidPlugins.getInstance().reset();
    }

    /**
     * Builds a failed envelope whose result carries the given code. With CODE_INVALID_TOKEN it
     * starts the refresh path, and with CODE_INVALID_REFRESH_TOKEN it makes the refresh itself
     * fail.
     */
    private static String invalid(int code) {
        return "{\"status\":false,\"result\":{\"code\":" + code + ",\"title\":\"token\"}}";
    }

    @Test
    public void loginFetchesUserDataWithTheNewToken() {
        // Login is two requests. Authentication returns A1/R1, then get-data must be sent with A1
        // rather than the starting A0, and the returned pair combines both replies.
        peer.reply("/user/authentication", "{\"status\":true,\"result\":{\"access_token\":\"A1\",\"refresh_token\":\"R1\"}}")
                .reply("/user/get-data", "{\"status\":true,\"result\":{\"id\":7,\"name\":\"Ann\",\"email\":\"ann@example.com\"}}");

        Pair<UserInfo, Auth> result = client.login("ann", "secret-pw", null).toBlocking().single();

        assertEquals("Ann", result.first.getName());
        assertEquals("R1", result.second.getRefreshToken());
        LocalPeer.Call login = peer.calls("/user/authentication").get(0);
        assertEquals("ann", login.fields.get("username"));
        assertEquals("cid", login.fields.get("client_id"));
        // A null captcha argument means no captcha field at all, not an empty one.
        assertFalse(login.fields.containsKey("captcha"));
        assertEquals("A1", peer.calls("/user/get-data").get(0).fields.get("access_token"));
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndTheCallRetried() {
        // Traced flow: channel with A0 fails with the token code, refresh with R0 returns A2/R2,
        // and channel retried with A2 returns Shop. Replies are queued per path, so their order
        // across different paths does not matter.
        settings.setRefreshToken("R0");
        peer.reply(CHANNEL, invalid(ErrorResult.CODE_INVALID_TOKEN))
                .reply(CHANNEL, "{\"status\":true,\"result\":{\"id\":3,\"name\":\"Shop\"}}")
                .reply(REFRESH, "{\"status\":true,\"result\":{\"access_token\":\"A2\",\"refresh_token\":\"R2\"}}");

        Channel channel = client.getChannel(3).toBlocking().single();

        assertEquals("Shop", channel.getName());
        // Exactly one refresh is made because the retried call succeeds.
        assertEquals(1, peer.calls(REFRESH).size());
        assertEquals("R0", peer.calls(REFRESH).get(0).fields.get("refresh_token"));
        assertEquals("A0", peer.calls(CHANNEL).get(0).fields.get("access_token"));
        assertEquals("A2", peer.calls(CHANNEL).get(1).fields.get("access_token"));
        assertEquals("A2", settings.getAccessToken());
        assertEquals("R2", settings.getRefreshToken());

        // what the API returned is stored and read back
        App.getInstance().getRepository().write(channel);
        assertEquals("Shop", App.getInstance().getRepository().getById(Channel.class, 3L).getName());
    }

    @Test
    public void pingRetriedAfterARefreshSendsTheNewToken() {
        // Ping carries its token in the request body rather than as a form field, so the checks
        // search the raw body for A0, then A2.
        settings.setRefreshToken("R0");
        peer.reply(PING, invalid(ErrorResult.CODE_INVALID_TOKEN))
                .reply(PING, "{\"status\":true,\"result\":{\"commands\":[]}}")
                .reply(REFRESH, "{\"status\":true,\"result\":{\"access_token\":\"A2\",\"refresh_token\":\"R2\"}}");

        client.iAmAlive(9, "dev-9", null).toBlocking().single();

        assertTrue(peer.calls(PING).get(0).body.contains("A0"));
        assertTrue(peer.calls(PING).get(1).body.contains("A2"));
    }

    @Test
    public void rejectedRefreshTokenLogsOut() {
        // Both tokens are set, so the only cause of the failure is the refresh reply rejecting R0.
        settings.setAccessToken("A0");
        settings.setRefreshToken("R0");
        peer.reply(CHANNEL, invalid(ErrorResult.CODE_INVALID_TOKEN))
                .reply(REFRESH, invalid(ErrorResult.CODE_INVALID_REFRESH_TOKEN));
        try {
            client.getChannel(3).toBlocking().single();
            fail();
        } catch (ApiClient.ApiException e) {
            // The caller receives the refresh failure's code, not the original invalid-token code.
            assertEquals((int) ErrorResult.CODE_INVALID_REFRESH_TOKEN, e.getCode());
        }
        // A rejected refresh token clears the stored access token and leaves the app logged out.
        assertNull(settings.getAccessToken());
        assertFalse(App.getInstance().isUserLogged());
    }

    @Test
    public void errorInTheResultBecomesAnApiException() {
        // Code 42 is neither token code, so it must surface unchanged: the title becomes the
        // exception message and no refresh is attempted.
        peer.reply(CHANNEL, "{\"status\":false,\"result\":{\"code\":42,\"title\":\"error.channel\"}}");
        try {
            client.getChannel(3).toBlocking().single();
            fail();
        } catch (ApiClient.ApiException e) {
            assertEquals(42, e.getCode());
            assertEquals("error.channel", e.getMessage());
        }
        assertEquals(0, peer.calls(REFRESH).size());
    }

    @Test
    public void catalogZipComesAsARawStream() throws Exception {
        // A one-entry archive built in memory. Closing the ZipOutputStream writes the end of the
        // archive, so the bytes are complete before they are queued.
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("offers_1.json"));
            out.write("[]".getBytes(StandardCharsets.UTF_8));
        }
        // Queued through the byte overload with the zip content type, because the JSON overload
        // would encode a string.
        peer.reply("/melmetec/catalog/download-actual-zip", "application/zip", zip.toByteArray());

        // The stream must reproduce the archive byte for byte, so the client may not parse or
        // decode this body.
        try (InputStream in = client.getCatalogZip(3).toBlocking().single()) {
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                read.write(buffer, 0, n);
            }
            assertArrayEquals(zip.toByteArray(), read.toByteArray());
        }
        // The channel id travels as the form field channel_id, which is text on the wire.
        assertEquals("3", peer.calls("/melmetec/catalog/download-actual-zip").get(0).fields.get("channel_id"));
    }

    @Test
    public void localizationIsLoadedOnlyWhenItsHashChanges() {
        // Two hash replies are queued for two calls, but lang-data only once. The second call sees
        // h2 already stored, returns false and must not fetch lang-data again.
        peer.reply("/lang/get-lang-hash", "{\"status\":true,\"result\":\"h2\"}")
                .reply("/lang/get-lang-hash", "{\"status\":true,\"result\":\"h2\"}")
                .reply("/lang/get-lang-data", "{\"status\":true,\"result\":{\"eng\":{\"title\":\"Hello\"},\"rus\":{\"title\":\"Привет\"}}}")
                .reply("/lang/ru.json", "{\"pay\":\"Оплатить\"}")
                .reply("/lang/en.json", "{\"pay\":\"Pay\"}");
        Repository repository = App.getInstance().getRepository();

        // The first load returns true because no hash was stored yet. title comes from lang-data,
        // keyed by eng and rus, while pay comes from the per-language json files. English is
        // active until updateLocalization switches it.
        assertTrue(client.loadLocalization().toBlocking().single());
        assertEquals("h2", repository.getLangHash());
        assertEquals("Hello", repository.getLocalizableString("title"));
        assertEquals("Pay", repository.getLocalizableString("pay"));
        repository.updateLocalization("ru");
        assertEquals("Привет", repository.getLocalizableString("title"));

        assertFalse(client.loadLocalization().toBlocking().single());
        assertEquals(1, peer.calls("/lang/get-lang-data").size());
    }

    @Test
    public void openShiftSendsTheFinishedStepsAndTheTokenInItsBody() {
        peer.reply("/melmetec/shift/open-shift", "{\"status\":true,\"result\":{\"id\":77}}");
        // Of the two steps passed in, only the printer step appears in the request body, with
        // condition ok.
        ProgressItem onServer = ProgressItem.create("application", "open_shift_on_server", "processing", null);
        ProgressItem onPrinter = ProgressItem.create("application", "open_shift_on_printer", "processing", null);

        Shift shift = client.openShift(9, "dev-9", 5L, "pin-hash", Arrays.asList(onServer, onPrinter), null)
                .toBlocking().single();

        assertEquals(77, shift.getId());
        // This request body is JSON, so its fields are read by parsing body rather than through
        // the form-field map.
        JsonObject body = new JsonParser().parse(peer.calls("/melmetec/shift/open-shift").get(0).body).getAsJsonObject();
        assertEquals("A0", body.get("access_token").getAsString());
        assertEquals("dev-9", body.get("device_code").getAsString());
        JsonArray steps = body.getAsJsonArray("operations");
        assertEquals(1, steps.size());
        assertEquals("open_shift_on_printer", steps.get(0).getAsJsonObject().get("event_slug").getAsString());
        assertEquals("ok", steps.get(0).getAsJsonObject().get("condition_slug").getAsString());
    }
}
