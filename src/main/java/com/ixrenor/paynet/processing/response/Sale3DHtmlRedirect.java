/*
 * A deprecated HTML redirect for a 3-D sale. It fills the inherited order ids, cookies and HTML in
 * a single constructor call, whereas the factory-based redirect types set their values afterwards.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

@Deprecated
public class Sale3DHtmlRedirect extends AbstractHtmlRedirect implements Serializable {

    private static final long serialVersionUID = 1L;

    public Sale3DHtmlRedirect(UUID aRequestSerialVersion, String aHtml, long aPaynetOrderId, String aMerchantOrderId, Map<String, String> aCookies) {
        super(aRequestSerialVersion);
        setPaynetOrderId(aPaynetOrderId);
        setMerchantOrderId(aMerchantOrderId);
        setCookies(aCookies);
        setHtml(aHtml);
    }
}
