/*
 * Holds values posted by a card mapping form: session and order ids, the submit and cancel values,
 * card number and expiry, cardholder name parts, security code and an alias. Every getter carries
 * ARequestParameter metadata naming its form field. Beyond the accessors, isCardHolderFilled and
 * getCardHolderFullName both rely on the private hasText test to decide which name parts count as
 * present.
 */
package com.ixrenor.paynet.processing.request.cardmapping;

import com.ixrenor.paynet.processing.request.Headed;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

public class CardMappingFormData extends Headed {

    /**
     * sid is a Long and stays null until set, while orderId is a primitive long and reads 0 until
     * set.
     */
    private Long    sid;
    private long    orderId;
    private String  clientOrderId;
    private String  submit;
    private String  cancel;
    private String  cardNumber;
    private Integer expiryMonth;
    private Integer expiryYear;
    private String  cardHolderFirstName;
    private String  cardHolderMiddleInitial;
    private String  cardHolderLastName;
    private String  securityCode;
    private String  alias;

    /**
     * sid is declared required with min = 0; orderId below is required with no bound.
     */
    @ARequestParameter(name = "sid", required = true, min = 0)
    public Long getSid() {
        return sid;
    }

    public void setSid(Long sid) {
        this.sid = sid;
    }

    @ARequestParameter(name = "orderid", required = true)
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    
    @ARequestParameter(name = "client-order-id", required = false, max = 128)
    public String getClientOrderId() {
        return clientOrderId;
    }

    public void setClientOrderId(String clientOrderId){
        this.clientOrderId = clientOrderId;
    }

    @ARequestParameter(name = "submit")
    public String getSubmit() {
        return submit;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    @ARequestParameter(name = "cancel")
    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    /**
     * The card number is declared optional, digits only, with max = 19.
     */
    @ARequestParameter(name = "card-number", required = false, max = 19, digitsonly = true)
    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Month and year are declared digits only but carry no min or max here, so no range such as 1
     * to 12 is checked in this class.
     */
    @ARequestParameter(name = "expire-month", required = false, digitsonly = true)
    public Integer getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(Integer expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    @ARequestParameter(name = "expire-year", required = false, digitsonly = true)
    public Integer getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(Integer expiryYear) {
        this.expiryYear = expiryYear;
    }

    @ARequestParameter(name = "cardholder-first-name", required = false)
    public String getCardHolderFirstName() {
        return cardHolderFirstName;
    }

    public void setCardHolderFirstName(String cardHolderFirstName) {
        this.cardHolderFirstName = cardHolderFirstName;
    }

    @ARequestParameter(name = "cardholder-middle-initial", required = false)
    public String getCardHolderMiddleInitial() {
        return cardHolderMiddleInitial;
    }

    public void setCardHolderMiddleInitial(String cardHolderMiddleInitial) {
        this.cardHolderMiddleInitial = cardHolderMiddleInitial;
    }

    @ARequestParameter(name = "cardholder-last-name", required = false)
    public String getCardHolderLastName() {
        return cardHolderLastName;
    }

    public void setCardHolderLastName(String cardHolderLastName) {
        this.cardHolderLastName = cardHolderLastName;
    }

    /**
     * The security code and alias declare no length limit.
     */
    @ARequestParameter(name = "security-code", required = false)
    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @ARequestParameter(name = "alias", required = false)
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * True only when both first and last name have non-blank text; the middle initial plays no
     * part. Example: first "Jo", last "   " gives false.
     */
    public boolean isCardHolderFilled() {
        return hasText(cardHolderFirstName) && hasText(cardHolderLastName);
    }

    /**
     * Null, "" and all-whitespace strings all count as empty, because trim removes leading and
     * trailing characters up to the space character.
     */
    private boolean hasText(String s) {
        return s != null && s.trim().length() > 0;
    }

    /**
     * Joins the non-blank parts with single spaces and returns "" when none has text. A space is
     * added only when the buffer already holds text, so there is no leading or doubled space.
     * Example: first "Jo", middle null, last "Ng" gives "Jo Ng"; only middle "K" gives "K".
     */
    public String getCardHolderFullName() {
        StringBuilder buf = new StringBuilder();
        // Parts are appended untrimmed, so a first name of " Jo" keeps its leading space in the
        // result.
        if (hasText(cardHolderFirstName)) {
            buf.append(cardHolderFirstName);
        }
        if (hasText(cardHolderMiddleInitial)) {
            if (buf.length() > 0) {
                buf.append(" ");
            }
            buf.append(cardHolderMiddleInitial);
        }
        if (hasText(cardHolderLastName)) {
            if (buf.length() > 0) {
                buf.append(" ");
            }
            buf.append(cardHolderLastName);
        }
        return buf.toString();
    }
}
