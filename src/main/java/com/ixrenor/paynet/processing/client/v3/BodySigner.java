/*
 * Signs each outgoing JSON body with HMAC-SHA1, keyed by the hex control key, and puts the hex
 * signature in the X-Authorization header. The key is decoded again on every call.
 */
package com.ixrenor.paynet.processing.client.v3;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.httpclient.methods.PostMethod;

class BodySigner implements IBodyMethodConfigurer {
    private final String controlKey;

    BodySigner(String controlKey) {
        this.controlKey = controlKey;
    }

    /**
     * Called after the body entity is set, and receives the same string, so the header covers the
     * bytes being sent.
     */
    public void configure(PostMethod method, String body) {
        method.addRequestHeader("X-Authorization", signBody(body));
    }

    private String signBody(String body) {
        try {
            // Dashes are removed before hex decoding, so a dash-separated key works. An odd digit
            // count or a non-hex character throws DecoderException, which is rethrown as
            // IllegalStateException.
            byte[] keyBytes = Hex.decodeHex(controlKey.replaceAll("-", "").toCharArray());
            Mac mac = Mac.getInstance("HMACSha1");
            mac.init(new SecretKeySpec(keyBytes, "HMACSha1"));
            byte[] signatureBytes = mac.doFinal(body.getBytes(Charset.forName("utf-8")));
            // The 20-byte HMAC-SHA1 result becomes 40 lowercase hex characters.
            return Hex.encodeHexString(signatureBytes);
        } catch (DecoderException e) {
            throw new IllegalStateException("Wrong control key", e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Problem with crypto", e);
        }
    }
}
