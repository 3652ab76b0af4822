/*
 * Deprecated async HTML-redirect response that adds nothing to AbstractHtmlRedirect beyond a
 * concrete class and a serial version id.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

@Deprecated
public class Auth3DHtmlRedirect extends AbstractHtmlRedirect implements Serializable {
    private static final long serialVersionUID = 1L;

    public Auth3DHtmlRedirect(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }

}
