/*
 * Holds the parameters of a TRANSFER that names its source and destination cards either by
 * reference id or by card data. It also carries the amount, currency, CVV2, order description,
 * redirect URL, client IP, phone and an optional billing address. The class extends
 * AbstractSignedRequest and implements IHasAmount. Each field has a getter carrying the
 * ARequestParameter annotation and a setter that stores the value unchecked, including null. None
 * of the card-identifying parameters sets required, so the annotations do not say which of the
 * alternative identifiers must be present.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.math.BigDecimal;

@ARequestOperation(RequestOperation.TRANSFER)
public class RepeatTransferRequest extends AbstractSignedRequest implements IHasAmount {

    /**
     * An alternative to the source card number and expiry fields; nothing in this class checks
     * that either one or the other is set.
     */
    private Long sourceCardRefId;

    private String sourceCardNumber;

    /**
     * The expiry month and year are Strings, so a leading zero as in "05" is kept; both are marked
     * digits-only.
     */
    private String sourceCardExpiryMonth;

    private String sourceCardExpiryYear;

    /**
     * The destination can come as this ref id, as a card number or as a receiver card ref id; the
     * class does not check which one is set or whether more than one is.
     */
    private Long destinationCardRefId;

    private String destinationCardNumber;

    private Long destinationReceiverCardId;

    private BigDecimal amount;

    private String currency;

    private String cvv2;

    private String orderDescription;

    private String customerSuccessUrl;

    private String ipAddress;

    private String phone;

    private String theAddress1;

    private String theCity;

    private String theState;

    private String theSourceCardHolder;

    private String theZipCode;

    private String theCountry;

    @ARequestParameter(name = "source-card-ref-id", aliases = "card-ref-id")
    public Long getSourceCardRefId() {
        return sourceCardRefId;
    }

    public void setSourceCardRefId(Long cardRefId) {
        this.sourceCardRefId = cardRefId;
    }

    @ARequestParameter(name = "source-card-number", digitsonly = true)
    public String getSourceCardNumber() {
        return sourceCardNumber;
    }

    public void setSourceCardNumber(String sourceCardNumber) {
        this.sourceCardNumber = sourceCardNumber;
    }

    @ARequestParameter(name = "source-card-expiry-month", digitsonly = true)
    public String getSourceCardExpiryMonth() {
        return sourceCardExpiryMonth;
    }

    public void setSourceCardExpiryMonth(String sourceCardExpiryMonth) {
        this.sourceCardExpiryMonth = sourceCardExpiryMonth;
    }

    @ARequestParameter(name = "source-card-expiry-year", digitsonly = true)
    public String getSourceCardExpiryYear() {
        return sourceCardExpiryYear;
    }

    public void setSourceCardExpiryYear(String sourceCardExpiryYear) {
        this.sourceCardExpiryYear = sourceCardExpiryYear;
    }

    @ARequestParameter(name = "source-card-holder", required = false, max=128)
    public String getSourceCardHolder() {
        return theSourceCardHolder;
    }

    public void setSourceCardHolder(String aSourceCardHolder) {
        theSourceCardHolder = aSourceCardHolder;
    }

    /**
     * Digitsonly is declared on a Long-typed getter here, as it is for
     * destination-receiver-card-ref-id.
     */
    @ARequestParameter(name = "destination-card-ref-id", digitsonly = true)
    public Long getDestinationCardRefId() {
        return destinationCardRefId;
    }

    public void setDestinationCardRefId(Long destinationCardRefId) {
        this.destinationCardRefId = destinationCardRefId;
    }

    @ARequestParameter(name = "destination-card-number", digitsonly = true)
    public String getDestinationCardNumber() {
        return destinationCardNumber;
    }

    public void setDestinationCardNumber(String destinationCardNumber) {
        this.destinationCardNumber = destinationCardNumber;
    }

    @ARequestParameter(name = "destination-receiver-card-ref-id", digitsonly = true)
    public Long getDestinationReceiverCardId() {
        return destinationReceiverCardId;
    }

    public void setDestinationReceiverCardId(Long destinationReceiverCardId) {
        this.destinationReceiverCardId = destinationReceiverCardId;
    }

    /**
     * Amount is the required numeric parameter, declared with min 0 and no max.
     */
    @ARequestParameter(name = "amount", min=0, required = true)
    @Override
    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    @ARequestParameter(name = "currency", required = true, max=3)
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * The cvv2 parameter is required and digits-only with min 3 and max 4, whereas RebillRequest
     * leaves it optional with no bounds.
     */
    @ARequestParameter(name = "cvv2", digitsonly = true, required = true, min=3, max=4)
    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    @ARequestParameter(name = "order_desc", required = true)
    public String getOrderDescription() {
        return orderDescription;
    }

    public void setOrderDescription(String orderDescription) {
        this.orderDescription = orderDescription;
    }

    /**
     * The redirect URL is required here but optional in RebillRequest; both cap it at max 128.
     */
    @ARequestParameter(name = "redirect_url", required = true, max=128)
    public String getCustomerSuccessUrl() {
        return customerSuccessUrl;
    }

    public void setCustomerSuccessUrl(String customerSuccessUrl) {
        this.customerSuccessUrl = customerSuccessUrl;
    }

    /**
     * The ipaddress parameter uses max 128 with no min, whereas RebillRequest uses min 7 and max
     * 45 for the same parameter name.
     */
    @ARequestParameter(name = "ipaddress", required = true, max=128)
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Phone is optional here, unlike in RegisterTransferReceiverRequest, where the same parameter
     * name is required.
     */
    @ARequestParameter(name = "phone", required = false, max=128)
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The billing-address getters (address1, city, state, zip_code, country) set no required flag.
     * Their max values match PaymentFormRequest: 128, 128, 4, 32 and 3.
     */
    @ARequestParameter(name = "address1", max=128)
    public String getAddress1() {
        return theAddress1;
    }

    public void setAddress1(String aAddress1) {
        theAddress1 = aAddress1;
    }

    @ARequestParameter(name = "city", max=128)
    public String getCity() {
        return theCity;
    }

    public void setCity(String aCity) {
        theCity = aCity;
    }

    @ARequestParameter(name = "state", max=4)
    public String getState() {
        return theState;
    }

    public void setState(String aState) {
        theState = aState;
    }

    @ARequestParameter(name = "zip_code", max=32)
    public String getZipCode() {
        return theZipCode;
    }

    public void setZipCode(String aZipCode) {
        theZipCode = aZipCode;
    }

    @ARequestParameter(name = "country", max=3)
    public String getCountry() {
        return theCountry;
    }

    public void setCountry(String aCountry) {
        theCountry = aCountry;
    }

}
