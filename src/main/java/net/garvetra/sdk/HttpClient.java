/*
 * Retrofit HTTP client that sends requests through OkHttp and keeps one session cookie with an
 * expiry time computed on the client. execute first checks isSessionExpire: unless the URL matches
 * one of the exempt login, recovery, registration, language or support paths, an expired session
 * yields a local 401 with reason SESSION_IS_EXPIRED and no network call. Otherwise the real
 * response is returned, and each Set-Cookie header replaces the stored cookie and recomputes the
 * expiry through updateExpireDate.
 */
package net.garvetra.sdk;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.client.UrlConnectionClient;
import retrofit.mime.TypedString;

public class HttpClient extends UrlConnectionClient {
    static final int CONNECT_TIMEOUT_MILLIS = 10 * 1000; // 10s

    static final int READ_TIMEOUT_MILLIS = 25 * 1000; // 25s

    public static final String ERROR_INVALID_API_KEY = "INVALID_API_KEY";
    /**
     * Reason phrase of the local 401 built in execute; the error handler in ClientFactory matches
     * it to fire the session-expired callback.
     */
    public static final String ERROR_SESSION_EXPIRED = "SESSION_IS_EXPIRED";

    private final OkUrlFactory okUrlFactory;

    /**
     * Raw value of the last Set-Cookie header, attributes included; the ClientFactory interceptor
     * sends it back as the Cookie header.
     */
    private String cookie;

    /**
     * When true, isSessionExpire returns false, so no request is blocked locally.
     */
    private boolean unlimitedSession = false;

    private Date sessionExpire;

    /**
     * Seconds added to the current time when an unexpired cookie arrives; with zero, the expiry is
     * the moment of arrival, so the next check finds it expired.
     */
    private int sessionExpiredLifeTime;

    private static final String EXPIRE_DATE_FORMAT =
            "E, dd-MMM-yyyy HH:mm:ss z"; // Wdy, DD-Mon-YY HH:MM:SS GMT

    public HttpClient(final OkHttpClient client) {
        this.okUrlFactory = new OkUrlFactory(client);
    }

    /**
     * 10 s connect and 25 s read timeouts, plus a CookieManager accepting every cookie; that
     * manager keeps its own cookies inside OkHttp, apart from the cookie field here.
     */
    private static OkHttpClient generateDefaultOkHttp() {
        OkHttpClient client = new OkHttpClient();

        client.setConnectTimeout(CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        client.setReadTimeout(READ_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);

        return client;
    }

    public HttpClient() {
        this(generateDefaultOkHttp());
    }

    @Override protected HttpURLConnection openConnection(final Request request) throws IOException {
        return okUrlFactory.open(new URL(request.getUrl()));
    }

    @Override public Response execute(final Request request) throws IOException {
        Response response;
        // These URL fragments are let through even when the session has expired, so login,
        // recovery and registration calls can still get a new cookie. Matching is by substring
        // anywhere in the full URL, and isSessionExpire is only evaluated for non-exempt URLs.
        if (!request.getUrl().contains("/ajax/action_user/login")
                && !request.getUrl().contains("/ajax/action_user/before_login")
                && !request.getUrl().contains("/lang/")
                && !request.getUrl().contains("/ajax/action_user/before_recover_password")
                && !request.getUrl()
                .contains("/ajax/action_user/get_check_code_recover_password_expires_time")
                && !request.getUrl()
                .contains("/ajax/action_user/recreate_check_code_recover_password")
                && !request.getUrl().contains("/ajax/action_user/recover_password")
                && !request.getUrl().contains("/ajax/action_user/set_api_key")
                && !request.getUrl()
                .contains("/ajax/action_user/recreate_check_code_login")
                && !request.getUrl()
                .contains("/ajax/action_user/get_check_code_login_expires_time")
                && !request.getUrl().contains("/ajax/action_user/registration")
                && !request.getUrl().contains("/ajax/action_support/send_email")
                && isSessionExpire()
        ) {
            // No network call is made and the cookie and expiry stay as they were; Retrofit treats
            // this non-2xx status as an HTTP error, which reaches ClientFactory's error handler.
            response = new Response(request.getUrl(), HttpURLConnection.HTTP_UNAUTHORIZED,
                    HttpClient.ERROR_SESSION_EXPIRED,
                    Collections.<Header> emptyList(),
                    new TypedString("") );
        } else {
            response = super.execute(request);
            // Set-Cookie headers are handled in order, so when there are several, the last one
            // sets both the cookie and the expiry.
            for (Header header : response.getHeaders()) {
                if ("set-cookie".equalsIgnoreCase(header.getName())) {
                    this.cookie = header.getValue();
                    updateExpireDate(this.cookie);
                }
            }
        }
        return response;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * Setting the cookie here leaves sessionExpire unchanged; only a Set-Cookie response
     * recomputes it.
     */
    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setUnlimitedSession(boolean unlimitedSession) {
        this.unlimitedSession = unlimitedSession;
    }

    /**
     * Example: expiry 12:00:30 and now 12:00:00 gives 30000 ms, so the session is still valid; at
     * 12:00:31 the difference is negative, so it has expired. A difference of exactly zero still
     * counts as valid.
     */
    public boolean isSessionExpire() {
        boolean result = true;

        if (this.unlimitedSession) {
            result = false;
        } else if (this.sessionExpire != null) {
            Date now = new Date();
            if (this.sessionExpire.getTime() - now.getTime() >= 0) {
                result = false;
            }
        }

        return result;
    }

    public void setSessionExpire(Date sessionExpire, int sessionExpiredLifeTime) {
        this.sessionExpire = sessionExpire;
        this.sessionExpiredLifeTime = sessionExpiredLifeTime;
    }

    /**
     * Мы по сути угадываем время жизни (таймаут) сессионной куки. Есть минимальная вероятность что
     * таймаут на стороне сервера будет больше чем заданный клиентом, но без сервреной правки -
     * нет гарантированно точного способа.
     */
    protected void updateExpireDate(String cookie) {
        // Only the first cookie parsed from the header is used; HttpCookie.parse throws
        // IllegalArgumentException on a header it cannot parse, and that propagates out of
        // execute.
        HttpCookie expires = HttpCookie.parse(cookie).get(0);

        if (expires.hasExpired()) {
            // The max-age value becomes milliseconds since 1970; with max age 0 that is the epoch
            // itself, so guarded requests are blocked until another cookie arrives.
            this.sessionExpire = new Date(expires.getMaxAge());

        } else {
            // The cookie's own lifetime is ignored here; for example, a lifetime of 1800 at
            // 12:00:00 sets the expiry to 12:30:00.
            Calendar c = Calendar.getInstance();
            //Добавим к текущей дате таймаут.
            c.add(Calendar.SECOND, this.sessionExpiredLifeTime);
            this.sessionExpire = c.getTime();
        }
    }

}
