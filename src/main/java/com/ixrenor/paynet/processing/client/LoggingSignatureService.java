/*
 * Wraps another scribe SignatureService and passes the signature and the method name through from
 * it unchanged. Each base string is logged at debug level together with its signature.
 */
package com.ixrenor.paynet.processing.client;

import org.scribe.services.SignatureService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Useful for debugging
 */
public class LoggingSignatureService implements SignatureService {

    private static final Logger logger = LoggerFactory.getLogger(LoggingSignatureService.class);

    private final SignatureService service;

    public LoggingSignatureService(SignatureService service) {
        this.service = service;
    }

    @Override
    public String getSignature(String baseString, String apiSecret, String tokenSecret) {
        String signature = service.getSignature(baseString, apiSecret, tokenSecret);
        // String.format runs before the level check inside debug, so the message is built even
        // when debug logging is off.
        logger.debug(String.format("Signing the following base string: '%s'; signature is '%s", baseString, signature));
        return signature;
    }

    @Override
    public String getSignatureMethod() {
        return service.getSignatureMethod();
    }
}
