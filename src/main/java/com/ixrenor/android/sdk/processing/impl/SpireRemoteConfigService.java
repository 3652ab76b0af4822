/*
 * Fetches reader configuration by posting the request as JSON to the configuration server. The URL
 * is built from the merchant login and endpoint id, with the request's reader id as the last path
 * segment.
 */
package com.ixrenor.android.sdk.processing.impl;

import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.spire.SpireConfigRequest;
import com.ixrenor.android.sdk.processing.spire.SpireConfigResponse;

public class SpireRemoteConfigService {

    private final ConfigurationContinuation  continuation;

    public SpireRemoteConfigService(ConfigurationContinuation aContinuation) {
        continuation = aContinuation;
    }

    /**
     * Uses a new client with the continuation's proxy; HTTP and I/O failures propagate as
     * IllegalStateException.
     */
    public SpireConfigResponse getSpireConfig(SpireConfigRequest aRequest) {
        JsonHttpClient http = new JsonHttpClient(continuation.proxy);

        return http.post(createUrl(aRequest.readerId), aRequest, SpireConfigResponse.class);
    }

    private String createUrl(String aReaderId) {
        String url = continuation.configurationBaseUrl
                + "/spire-config/"
                + continuation.merchantLogin
                + "/" + continuation.merchantEndPointId
                + "/" + aReaderId;
        return url;
    }

}
