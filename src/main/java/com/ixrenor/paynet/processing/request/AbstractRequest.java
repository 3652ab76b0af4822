/*
 * Root of the request classes: holds the merchant sid, client order id, control signature, caller
 * IP, callback and notify URLs, endpoint group id and the raw request headers. Parameters are
 * described by ARequestParameter annotations on the getters, and subclasses override those getters
 * to rename or relax a rule, as AbstractSignedRequest does for control. The static
 * formatAmountAsString is the shared formatter behind the getAmountAsString methods of payment and
 * order requests.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Map;

public abstract class AbstractRequest extends Headed implements IRequest, IHasRequestIP, IHasServerCallbackUrl {

    // merchant id from merchant list
    private Long            theSid;
    // as previous versions of protocol
    private Integer         theVersion;
    // client number
    private String          theClientOrderId;
    // sign data
    private String          theControl;
    // customer's ip address
    private String          theRequestIP;

    private String theServerCallbackUrl;

    // callback notification URL (if needed)
    private String theNotifyUrl;

    /**
     * Starts as an immutable empty map, so getRequestHeaders does not return null before a setter
     * call; putting entries into this default throws UnsupportedOperationException.
     */
    private Map<String, String> theRequestHeaders = Collections.emptyMap();

    private Long theEndPointGroupId;

    public AbstractRequest() {
    }

    @Override
    @ARequestParameter(name = "server_callback_url", required = false, max = 256, aliases = "server-callback-url")
    public String getServerCallbackUrl() {
        return theServerCallbackUrl;
    }

    public void setServerCallbackUrl(String aServerCallbackUrl) {
        theServerCallbackUrl = aServerCallbackUrl;
    }

    /**
     * Deprecated, but still bound as an optional parameter with min 0.
     */
    @ARequestParameter(name = "version", required = false, min = 0)
    @Deprecated
    public Integer getVersion() {
        return theVersion;
    }

    public void setVersion(Integer aVersion) {
        theVersion = aVersion;
    }

    @Override
    @ARequestParameter(name = "sid", required = true, min = 0)
    public Long getSid() {
        return theSid;
    }

    public void setSid(Long aSid) {
        theSid = aSid;
    }

    /**
     * Required, and accepts "client-order-id" as an alias; AbstractClientRefRequest overrides this
     * getter to make the hyphenated name optional.
     */
    @Override
    @ARequestParameter(name = "client_orderid", required = true, max = 128, aliases = "client-order-id")
    public String getClientOrderId() { return theClientOrderId; }

    public void setClientOrderId(String aClientOrderId) {
        theClientOrderId = aClientOrderId;
    }

    /**
     * Required in this class; AbstractSignedRequest overrides it to read an optional "_control"
     * instead.
     */
    @ARequestParameter(name = "control", required = true)
    public String getControl() {
        return theControl;
    }

    public void setControl(String aControl) {
        theControl = aControl;
    }

    @Override
    @ARequestParameter(name = "remote_ip", aliases = "remote-ip")
    public String getRequestIP() {
        return theRequestIP;
    }

    public void setRequestIP(String aRequestIP) {
        theRequestIP = aRequestIP;
    }

    /**
     * Rounds to 2 decimals with banker's rounding, multiplies, then truncates with toBigInteger. For
     * example, 10.125 with a multiplier of 100 becomes 10.12, then 1012, giving "1012". A null
     * amount returns null. toBigInteger keeps every digit of the product.
     */
    public static String formatAmountAsString(BigDecimal amount, int mult) {
        if (amount == null) return null;
        // new BigDecimal(int) converts mult exactly. With mult 1, the cents are dropped: 10.126
        // rounds to 10.13, and toBigInteger then gives "10".
        BigDecimal mult_bd = new BigDecimal(mult);

        return String.valueOf(
                amount.
                        setScale(2, BigDecimal.ROUND_HALF_EVEN).
                        multiply(mult_bd).toBigInteger()
        )
        ;
    }

    @ARequestParameter(name = "notify_url", required = false, aliases = "notify-url")
    public String getNotifyUrl() {
        return theNotifyUrl;
    }

    public void setNotifyUrl(String aNotifyUrl) {
        theNotifyUrl = aNotifyUrl;
    }

    /**
     * Returns the stored map itself, so callers see and share whatever map was last set.
     */
    public Map<String, String> getRequestHeaders() {
        return theRequestHeaders;
    }

    public void setRequestHeaders(Map<String, String> aHeaders) {
        theRequestHeaders = aHeaders;
    }

    /**
     * Optional, so the Long stays null when no group id is sent.
     */
    @ARequestParameter(name = "end_point_group_id", required = false)
    public Long getEndPointGroupId() {
        return theEndPointGroupId;
    }

    public void setEndPointGroupId(Long aEndPointGroupId) {
        theEndPointGroupId = aEndPointGroupId;
    }
}
