/*
 * Builds a Retrofit client for a print server at the given base address and exposes the generated
 * NetworkApiInterface. Requests go through OkHttp with a 10-second connect timeout and a 2-minute
 * read timeout. They are logged in full at debug level and parsed with the core API's Gson
 * settings. HTTP 400 failures become a ResponseException that carries the server's Response body.
 */
package com.melmetec.app.network.printer.networkapi;

import com.melmetec.app.network.common.Response;
import com.melmetec.icore.api.ApiClient;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

public class NetworkApiClient {
    private final String address;
    private final NetworkApiInterface api;

    public NetworkApiClient(String address) {
        this.address = address;

        final Logger logger = LoggerFactory.getLogger(this.getClass());

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(2, TimeUnit.MINUTES);

        // The print server's POST calls carry only query parameters; OkHttp 2.x sends no POST
        // without a body, so they go with an empty one.
        OkClient okClient = new OkClient(okHttpClient);
        // Requests that already have a body, or are not POST, pass through unchanged; only a
        // bodiless POST is rebuilt, with a zero-length text/plain body and the same method, URL
        // and headers.
        Client client = request -> okClient.execute(request.getBody() != null || !"POST".equals(request.getMethod()) ? request
                : new Request(request.getMethod(), request.getUrl(), request.getHeaders(), new TypedByteArray("text/plain", new byte[0])));

        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(address)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(logger::debug)
                .setClient(client)
                .setConverter(new GsonConverter(ApiClient.getGsonBuilder().create()))
                .setErrorHandler(e -> {
                    // Any other failure, including other HTTP statuses, network errors and
                    // conversion errors, is returned as the original RetrofitError.
                    Exception error = e;
                    // a 400 answer carries a Response body describing the printer error
                    if (e.getKind().equals(RetrofitError.Kind.HTTP)) {
                        if (e.getResponse().getStatus() == 400) {
                            try {
                                Response response = (Response) e.getBodyAs(Response.class);
                                error = new ResponseException(response, e);
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                    return error;
                })
                .build();

        // The proxy is created once per client, so every call made through getApi shares this
        // adapter's timeouts, logging and error handling.
        api = adapter.create(NetworkApiInterface.class);
    }

    public String getAddress() {
        return address;
    }

    public NetworkApiInterface getApi() {
        return api;
    }
}
