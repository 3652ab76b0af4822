/*
 * Sends JSON POST and plain GET requests, and streams file downloads to disk, over OkHttp with an
 * optional proxy. Each call builds a new OkHttpClient with 120-second connect, read and write
 * timeouts, so calls share no client or settings. Request bodies and responses are converted with
 * Gson to and from the caller's classes. Non-2xx replies and I/O errors both surface as
 * IllegalStateException, so callers deal with a single unchecked failure type.
 */
package com.ixrenor.android.sdk.processing.impl;

import com.google.gson.Gson;
import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class JsonHttpClient {

    /**
     * Seconds, applied separately to the connect, read and write timeouts of every client built
     * here.
     */
    public static final int    TIMEOUT = 120;
    private static final ILogger LOG     = LoggerUtil.create(JsonHttpClient.class);
    private static final MediaType JSON    = MediaType.parse("application/json; charset=utf-8");

    private final Gson  gson = new Gson();
    /**
     * Null leaves the client's proxy unset.
     */
    private final Proxy proxy;

    public JsonHttpClient(Proxy aProxy) {
        proxy = aProxy;
    }

    /**
     * Serializes aRequest with Gson, posts it, and parses a successful body into aResponseClass.
     * On a non-2xx reply the body is read only for the error log before throwing, so the server's
     * message appears in the log but not in the exception.
     */
    public <T> T post(String aUrl, Object aRequest, Class<T> aResponseClass) {
        OkHttpClient client = createClient();

        LOG.debug("Making POST to {} ...", aUrl);

        RequestBody body = RequestBody.create(JSON, gson.toJson(aRequest));
        Request request = new Request.Builder()
                .url(aUrl)
                .post(body)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if(!response.isSuccessful()) {
                LOG.error("Response is {} - {}\n{}", response.code(), response.message(), response.body().string());
                throw new IllegalStateException("Bad server response: " + response.code() + " " + response.message());
            }
            String json = response.body().string();
            LOG.debug("Response is \n{}", json);
            T out = gson.fromJson(json, aResponseClass);
            return out;
        } catch (IOException e) {
            // The request's toString goes into the message; for a ConfigRequest that means its
            // versions, test flag and entries.
            throw new IllegalStateException("Unable to call " + aUrl + " with " + aRequest, e);
        }

    }

    /**
     * Follows the same flow as post without a request body. Here the exception message carries
     * only the URL.
     */
    public <T> T get(String aUrl, Class<T> aResponseClass) {
        OkHttpClient client = createClient();

        LOG.debug("Making GET to {} ...", aUrl);

        Request request = new Request.Builder()
                .url(aUrl)
                .build();
        try {
            Response response = client.newCall(request).execute();

            if(!response.isSuccessful()) {
                LOG.error("Response is {} - {}\n{}", response.code(), response.message(), response.body().string());
                throw new IllegalStateException("Bad server response: " + response.code() + " " + response.message());
            }

            String json = response.body().string();
            LOG.debug("Response is \n{}", json);
            T out = gson.fromJson(json, aResponseClass);
            return out;
        } catch (IOException e) {
            throw new IllegalStateException("Unable to call " + aUrl, e);
        }

    }

    private OkHttpClient createClient() {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(TIMEOUT, TimeUnit.SECONDS);
        client.setReadTimeout(TIMEOUT, TimeUnit.SECONDS);
        client.setWriteTimeout(TIMEOUT, TimeUnit.SECONDS);
        if(proxy != null) {
            client.setProxy(proxy);
        }
        return client;
    }

    /**
     * Streams the body to aFile in chunks of up to 1024 bytes, logging the running total against
     * the Content-Length, which is -1 when the server sends none. For example, a 2500-byte body
     * may be written as 1024 + 1024 + 452, and the loop ends when read returns -1. On a failed
     * status the stream is closed and the method throws before the file is opened, so the file is
     * neither created nor truncated.
     */
    public void downloadFile(String aUrl, File aFile) {
        OkHttpClient client = createClient();
        Request request = new Request.Builder()
                .url(aUrl)
                .build();

        try {
            Response response = client.newCall(request).execute();

            InputStream in = response.body().byteStream();
            if(!response.isSuccessful()) {
                in.close();
                throw new IllegalStateException("Unable to download " + aUrl + " : " + response.code() + " " + response.message());
            }

            long         length = response.body().contentLength();

            LOG.debug("Length is {}", length);

            try {
                FileOutputStream out = new FileOutputStream(aFile);

                try {
                    int          sum;
                    int          count;
                    byte[]       buf    = new byte[1024];
                    sum = 0;

                    while ((count = in.read(buf)) >= 0) {
                        sum += count;
                        LOG.debug("Downloaded {} / {} bytes", sum, length);
                        out.write(buf, 0, count);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }

            LOG.debug("Downloaded {} - {}", aUrl, aFile.getAbsolutePath());
        } catch (IOException e) {
            throw new IllegalStateException("Unable to download from " + aUrl + " to " + aFile.getAbsolutePath(), e);
        }
    }
}
