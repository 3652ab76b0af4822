package com.ixrenor.paynet.processing.client;

/**
 * Hook to substitute the URL used when signing OAuth1 requests
 */
public interface ISignatureUrlSubstitutor {
    /**
     * Get sanitized URL to use it in the request signature
     *
     * @param url the sanitized URL of the request
     * @return sanitized URL
     */
    public String getSanitizedUrl(String url);
}
