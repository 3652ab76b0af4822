/*
 * Lets the signature use a different URL. When a substitutor is given, the sanitized URL that
 * scribe puts into the signature base string passes through it; with null, scribe's own value is
 * kept.
 */
package com.ixrenor.paynet.processing.client;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

public class CustomOAuthRequest extends OAuthRequest {
    private final ISignatureUrlSubstitutor urlSubstitutor;

    public CustomOAuthRequest(Verb verb, String url, ISignatureUrlSubstitutor urlSubstitutor) {
        super(verb, url);
        this.urlSubstitutor = urlSubstitutor;
    }

    @Override
    public String getSanitizedUrl() {
        return urlSubstitutor == null ? super.getSanitizedUrl() : urlSubstitutor.getSanitizedUrl(super.getSanitizedUrl());
    }
}
