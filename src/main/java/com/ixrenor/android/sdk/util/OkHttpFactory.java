/*
 * Builds a new OkHttpClient on each call and returns an HttpURLConnection backed by it through
 * OkUrlFactory.
 */
package com.ixrenor.android.sdk.util;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * Opens HttpURLConnections through OkHttp, optionally via a proxy.
 */
public class OkHttpFactory {

    public static HttpURLConnection openConnection(String aUrl, Proxy aProxy) throws java.io.IOException {
        OkHttpClient client = new OkHttpClient();
        // A null proxy leaves OkHttp's default proxy selection in place.
        if (aProxy != null) {
            client.setProxy(aProxy);
        }
        return new OkUrlFactory(client).open(new URL(aUrl));
    }
}
