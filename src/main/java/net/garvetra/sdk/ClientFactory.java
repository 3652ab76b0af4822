/*
 * Builds the SDK client in two steps: initHttpClient creates an HttpClient holding the
 * session-expiry settings, then initPipoClient wraps that instance in a Retrofit RestAdapter and a
 * GarveTraClient. Responses are parsed with the Gson from getPipoGson, which adds custom
 * deserializers and polymorphic PaymentDetail handling. Each request carries the HttpClient's
 * stored cookie, and an HTTP error whose reason is SESSION_IS_EXPIRED runs the caller's callback
 * before the error is passed on.
 */
package net.garvetra.sdk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

import java.util.Date;

import net.garvetra.sdk.model.ExpiresTime;
import net.garvetra.sdk.model.Field;
import net.garvetra.sdk.model.FieldParams;
import net.garvetra.sdk.model.PayinOfferMeDetail;
import net.garvetra.sdk.model.GarveTraResponse;
import net.garvetra.sdk.model.PaymentDetail;
import net.garvetra.sdk.utils.PipoDateDeserializer;
import net.garvetra.sdk.utils.PipoIntBoolDeserializer;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.GsonConverter;

/**
 * Static builders that wire an HttpClient, Gson and a Retrofit RestAdapter into a
 * GarveTraClient.
 */
public final class ClientFactory {

    /**
     * sessionExpiredTime is the expiry checked before the first requests; sessionExpiredLifeTime
     * is the seconds added to the current time whenever a Set-Cookie header arrives. With
     * unlimitedSession false and a null sessionExpiredTime, every non-exempt request fails locally
     * until some response sets a cookie.
     */
    public static HttpClient initHttpClient(
        final boolean unlimitedSession,
        final Date sessionExpiredTime,
        final int sessionExpiredLifeTime) {
        HttpClient httpClient = new HttpClient();
        httpClient.setUnlimitedSession(unlimitedSession);
        httpClient.setSessionExpire(sessionExpiredTime, sessionExpiredLifeTime);
        return httpClient;
    }

    /**
     * The same httpClient is passed both to the RestAdapter and to the GarveTraClient, so
     * cookie and session state are shared between them.
     */
    public static GarveTraClient initPipoClient(final HttpClient httpClient,
                                                final Runnable sessionExpiredCallback,
                                                final String apiKey,
                                                final Long userId,
                                                final String secretKey,
                                                final String baseUrl) {
        Gson gson = getPipoGson();

        RestAdapter adapter = getRestAdapter(
                baseUrl,
                sessionExpiredCallback,
                httpClient,
                gson
        );

        // Retrofit creates the GarveTraRestfulService implementation, so its calls pass through
        // the interceptor, converter and error handler configured above.
        GarveTraRestfulService restClient = adapter.create(GarveTraRestfulService.class);
        GarveTraClient pipoClient = new GarveTraClient(restClient, httpClient);
        pipoClient.setSecretKey(secretKey);
        pipoClient.setUserInfo(apiKey, userId);
        return pipoClient;
    }

    private static RestAdapter getRestAdapter(final String baseUrl,
                                              final Runnable sessionExpiredCallback,
                                              final HttpClient httpClient,
                                              final Gson gson) {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLogLevel(RestAdapter.LogLevel.NONE)
                .setConverter(new GsonConverter(gson))
                .setClient(httpClient)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(final RequestFacade requestFacade) {
                        // The cookie is read at send time, so one captured by HttpClient.execute
                        // from an earlier response goes out with every later request; with no
                        // cookie yet, no header is added.
                        if (httpClient.getCookie() != null) {
                            requestFacade.addHeader("Cookie", httpClient.getCookie());
                        }
                    }
                })
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(final RetrofitError cause) {
                        // Network failures carry no HTTP response, so only errors with a response
                        // are checked; the matching reason comes either from the local 401 built
                        // in HttpClient.execute or from a server reply with the same reason,
                        // compared case-insensitively.
                        if (!RetrofitError.Kind.NETWORK.equals(cause.getKind())
                                && cause.getResponse() != null) {
                            if (HttpClient.ERROR_SESSION_EXPIRED.equalsIgnoreCase(cause
                                    .getResponse().getReason())) {
                                if (sessionExpiredCallback != null) {
                                    sessionExpiredCallback.run();
                                }
                            }
                        }
                        // The error is returned unchanged in every case, so callers still see the
                        // failure after the callback has run.
                        return cause;
                    }
                })
                .build();
    }

    public static Gson getPipoGson() {
        // RuntimeTypeAdapterFactory.of without a field name reads the subtype label from a "type"
        // property, and registerSubtype without a label uses the simple class name, here
        // PayinOfferMeDetail.
        RuntimeTypeAdapterFactory<PaymentDetail> rta =
                RuntimeTypeAdapterFactory
                        .of(PaymentDetail.class);
        rta.registerSubtype(PayinOfferMeDetail.class);


        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(Date.class, new PipoDateDeserializer())
                .registerTypeAdapter(Integer.class, new PipoIntBoolDeserializer())
                .registerTypeAdapter(FieldParams.class, new FieldParams.CustomJsonDeserializer())
                .registerTypeAdapter(Field.class, new Field.CustomJsonDeserializer())
                .registerTypeAdapter(ExpiresTime.class, new ExpiresTime.CustomJsonDeserializer())
                .registerTypeAdapter(GarveTraResponse.class,
                        new GarveTraResponse.CustomJsonDeserializer())
                .registerTypeAdapterFactory(rta);

        return gsonBuilder.create();
    }
}
