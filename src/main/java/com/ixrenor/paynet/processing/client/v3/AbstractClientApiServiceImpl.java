/*
 * Base for the JSON clients: each call serializes a request with Gson and posts it to the base URL
 * plus a path. The body is signed into a header with the control key. A reply that parses as an
 * ApiFailure carrying an error is raised as FailureException; anything else is parsed as the
 * caller's response type. Each post uses a fresh HttpClient and releases its connection
 * afterwards.
 */
package com.ixrenor.paynet.processing.client.v3;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixrenor.paynet.processing.v3.common.model.ApiFailure;
import com.ixrenor.paynet.processing.v3.exception.FailureException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * @noinspection UnusedDeclaration
 */
public abstract class AbstractClientApiServiceImpl {

    /**
     * Any other HTTP status, including other 2xx codes such as 201, counts as a transport failure.
     */
    private static final int STATUS_OK = 200;
    private final String baseUrl;
    /**
     * Built once from the control key and then applied to every request this client sends.
     */
    private final BodySigner signer;

    /**
     * The base URL is joined to each path by plain concatenation, so a base ending in a slash
     * yields a double slash.
     */
    protected AbstractClientApiServiceImpl(String baseUrl, String controlKey) {
        this.baseUrl = baseUrl;
        this.signer = new BodySigner(controlKey);
    }

    protected <R> R callSignedV3Api(String uri, Object request, Class<R> responseClass) throws FailureException {
        String url = buildFullUrl(uri);

        String requestJson = serializeJson(request);
        if (requestJson == null) {
            throw new IllegalArgumentException("Could not serialize request as JSON; maybe it has references to non-serializable objects?");
        }

        String responseJson;
        try {
            // An I/O failure is wrapped in TransportException. A non-200 status also raises
            // TransportException, from inside doPost.
            responseJson = postJson(url, requestJson, signer);
        } catch(IOException e) {
            throw new TransportException("Cannot call service", e);
        }
        try {
            // Gson ignores unknown fields, so any JSON object parses as an ApiFailure, and only a
            // non-null error marks a failure. Text that is not an object of that shape raises
            // JsonSyntaxException, which is swallowed.
            ApiFailure failure = deserializeJson(responseJson, ApiFailure.class);
            if (failure != null && failure.getError() != null) {
                throw new FailureException(failure);
            }
        } catch (JsonSyntaxException e) {
            // Not a failure object; parsed below as the expected response type.
        }
        // The same reply text is parsed a second time, so a failure object without an error ends
        // up parsed as the response type.
        return deserializeJson(responseJson, responseClass);
    }

    private String buildFullUrl(String uri) {
        return baseUrl + uri;
    }

    private String serializeJson(Object object) {
        // A new Gson instance is created per call, so no serializer state is shared between
        // requests.
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    private <R> R deserializeJson(String json, Class<R> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    private String postJson(String url, final String body, IBodyMethodConfigurer configurer) throws IOException {
        return postBody(url, "application/json", body, configurer);
    }

    /**
     * The anonymous configurer sets the content-type and a UTF-8 body entity, then hands the same
     * body string to the body configurer. A signature computed there therefore covers exactly the
     * text being sent.
     */
    private String postBody(String url, final String contentType, final String body, final IBodyMethodConfigurer configurer) throws IOException {
        return doPost(url, new IPostMethodConfigurer() {
            public void configure(PostMethod method) {
                method.addRequestHeader("content-type", contentType);
                try {
                    // A UTF-8 charset must be present on every Java platform, so this catch only
                    // satisfies the checked exception.
                    method.setRequestEntity(new StringRequestEntity(body, contentType, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException("We don't have utf-8", e);
                }
                // A null configurer sends the request unsigned.
                if (configurer != null)
                    configurer.configure(method, body);
            }
        });
    }

    /**
     * The method is configured before it is executed, so all headers and the body are in place
     * when the request goes out.
     */
    private String doPost(String url, IPostMethodConfigurer configurer) throws IOException {
        HttpClient client = new HttpClient();
        PostMethod method = new PostMethod(url);
        configurer.configure(method);
        try {
            int code;
            code = client.executeMethod(method);
            // Only 200 returns a body; for example, a 500 reply throws before its body is read.
            if (code != STATUS_OK) {
                throw new TransportException("Not successful status: " + code);
            }
            return method.getResponseBodyAsString();
        } finally {
            // The connection is released on both return and throw, after the body has already been
            // read into a string.
            method.releaseConnection();
        }
    }
}
