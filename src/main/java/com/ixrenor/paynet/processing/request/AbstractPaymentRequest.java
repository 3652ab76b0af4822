/*
 * Holds the payer, address, contact, amount and browser details of a payment request as plain
 * fields with setters. Each getter carries an ARequestParameter annotation giving the wire name,
 * whether the parameter is required, its limits and any aliases. Subclasses change a rule by
 * overriding the getter with a new annotation and delegating to super. The sid, client order id,
 * control and callback parameters come from AbstractRequest through
 * AbstractRequestWithPreferredLanguage, along with formatAmountAsString, which turns the amount
 * into an integer string.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.math.BigDecimal;

public class AbstractPaymentRequest extends AbstractRequestWithPreferredLanguage
        implements IHasCountry2AlphaCodeAndState, IHasAmount {

    /**
     * The fields carry no annotations; the matching getter of each one holds the parameter name
     * and limits.
     */
    private String theOrderDescription;
    private String theFirstname;
    private String theLastname;
    private String theMiddleName;
    private String theSsn;
    private String theBirthday;
    private String theAddress1;
    private String theCity;
    private String theState;
    private String theZipCode;
    private String theCountry;
    private String thePhone;
    private String theCellPhone;
    private String theEmail;
    private String theCurrency;
    private String theIpAddress;
    /**
     * Kept as an exact BigDecimal; it is scaled to an integer string only when getAmountAsString
     * is called.
     */
    private BigDecimal theAmount;
    private String theSiteUrl;
    // merchant data to identify user on customer side
    private String theMerchantData;
    private String theBankPhone;
    private String theCustomerSuccessUrl;
    private String theDestinationPurpose;
    private String theCustomerUserAgent;
    private String theCustomerLocalTime;
    private String theCustomerScreenSize;

    private String thePhoneCode;
    private String thePhoneRequestId;
    private String theCustomerAcceptLanguage;
    private String theDriverLicense;
    private String theCustomerCSID;
    private String theCustomerAccept;
    private String theBankCode;


    /**
     * With mult 100, an amount of 25.5 is scaled to 25.50, multiplied to 2550 and returned as
     * "2550"; a null amount returns null.
     */
    public String getAmountAsString(int mult) {
        return formatAmountAsString(theAmount, mult);
    }

    /**
     * Required and without a max. The other required parameters in this class are address1, city,
     * zip_code, country, email, currency, ipaddress, amount and redirect_url; all the rest are
     * optional.
     */
    @ARequestParameter(name = "order_desc", required = true)
    public String getOrderDescription() {
        return theOrderDescription;
    }

    public void setOrderDescription(String aOrderDescription) {
        theOrderDescription = aOrderDescription;
    }

    @ARequestParameter(name = "first_name", required = false, max = 128)
    public String getFirstname() {
        return theFirstname;
    }

    public void setFirstname(String aFirstname) {
        theFirstname = aFirstname;
    }

    @ARequestParameter(name = "last_name", required = false, max = 128)
    public String getLastname() {
        return theLastname;
    }

    public void setLastname(String aLastname) {
        theLastname = aLastname;
    }

    @ARequestParameter(name = "middle_name", required = false, max = 128)
    public String getMiddleName() {
        return theMiddleName;
    }

    public void setMiddleName(String aMiddleName) {
        theMiddleName = aMiddleName;
    }

    @ARequestParameter(name = "ssn", required = false, max = 11)
    public String getSsn() {
        return theSsn;
    }

    public void setSsn(String aSsn) {
        theSsn = aSsn;
    }

    @ARequestParameter(name = "birthday", required = false, max = 30)
    public String getBirthday() {
        return theBirthday;
    }

    public void setBirthday(String aBirthday) {
        theBirthday = aBirthday;
    }

    /**
     * Required, with the widest address limit here at 256 characters.
     */
    @ARequestParameter(name = "address1", required = true, max = 256)
    public String getAddress1() {
        return theAddress1;
    }

    public void setAddress1(String aAddress1) {
        theAddress1 = aAddress1;
    }

    @ARequestParameter(name = "city", required = true, max = 128)
    public String getCity() {
        return theCity;
    }

    public void setCity(String aCity) {
        theCity = aCity;
    }

    /**
     * Optional and at most 4 characters, while country below is required.
     */
    @Override
    @ARequestParameter(name = "state", required = false, max = 4)
    public String getState() {
        return theState;
    }

    public void setState(String aState) {
        theState = aState;
    }

    @ARequestParameter(name = "zip_code", required = true, max = 32)
    public String getZipCode() {
        return theZipCode;
    }

    public void setZipCode(String aZipCode) {
        theZipCode = aZipCode;
    }

    /**
     * Required and at most 3 characters.
     */
    @Override
    @ARequestParameter(name = "country", required = true, max = 3)
    public String getCountry() {
        return theCountry;
    }

    public void setCountry(String aCountry) {
        theCountry = aCountry;
    }

    @ARequestParameter(name = "phone", required = false, max = 128)
    public String getPhone() {
        return thePhone;
    }

    public void setPhone(String aPhone) {
        thePhone = aPhone;
    }

    @ARequestParameter(name = "cell_phone", required = false, max = 128)
    public String getCellPhone() {
        return theCellPhone;
    }

    public void setCellPhone(String aCellPhone) {
        theCellPhone = aCellPhone;
    }

    @ARequestParameter(name = "email", required = true, max = 128)
    public String getEmail() {
        return theEmail;
    }

    public void setEmail(String aEmail) {
        theEmail = aEmail;
    }

    /**
     * Required, with at most 3 characters.
     */
    @ARequestParameter(name = "currency", required = true, max = 3)
    public String getCurrency() {
        return theCurrency;
    }

    public void setCurrency(String aCurrency) {
        theCurrency = aCurrency;
    }

    @ARequestParameter(name = "ipaddress", required = true, min = 7, max = 45)
    public String getIpAddress() {
        return theIpAddress;
    }

    public void setIpAddress(String aIpAddress) {
        theIpAddress = aIpAddress;
    }

    /**
     * Required with min 0 here; AccountVerificationRequest overrides it to optional with max 0,
     * which allows only zero.
     */
    @Override
    @ARequestParameter(name = "amount", required = true, min = 0)
    public BigDecimal getAmount() {
        return theAmount;
    }

    public void setAmount(BigDecimal aAmount) {
        theAmount = aAmount;
    }

    @ARequestParameter(name = "site_url", required = false, max = 100)
    public String getSiteUrl() {
        return theSiteUrl;
    }

    public void setSiteUrl(String aSiteUrl) {
        theSiteUrl = aSiteUrl;
    }

    /**
     * Optional with no max declared, so no length limit is given for merchant data.
     */
    @ARequestParameter(name = "merchant_data", required = false)
    public String getMerchantData() {
        return theMerchantData;
    }

    public void setMerchantData(String aMerchantData) {
        theMerchantData = aMerchantData;
    }

    /**
     * The wire name is camel-case "bankPhone", unlike the snake-case names around it, so clients
     * must send it exactly so.
     */
    @ARequestParameter(name = "bankPhone", required = false, max = 32)
    public String getBankPhone() {
        return theBankPhone;
    }

    public void setBankPhone(String aBankPhone) {
        theBankPhone = aBankPhone;
    }

    /**
     * @return URL the customer is redirected to
     */
    @ARequestParameter(name = "redirect_url", required = true, max = 128)
    public String getCustomerSuccessUrl() {
        // Required here. AbstractPaymentFormRequest and AbstractMultiPaymentToolFormRequest
        // re-declare it the same way, and AccountVerificationRequest makes it optional.
        return theCustomerSuccessUrl;
    }

    public void setCustomerSuccessUrl(String aCustomerSuccessUrl) {
        theCustomerSuccessUrl = aCustomerSuccessUrl;
    }

    /**
     * @return description of payment purpose
     */
    @ARequestParameter(name = "purpose", required = false, max = 128, aliases = "destination")
    public String getDestinationPurpose() {
        // Bound from "purpose" or its alias "destination", optional and up to 128 characters.
        return theDestinationPurpose;
    }

    public void setDestinationPurpose(String aDestinationPurpose) {
        theDestinationPurpose = aDestinationPurpose;
    }


    /**
     * Accepts "customer_agent" as an alias and allows up to 512 characters, the second-largest
     * limit in this class.
     */
    @ARequestParameter(name = "customer_user_agent", required = false, max = 512, aliases = "customer_agent")
    public String getCustomerUserAgent() {
        return theCustomerUserAgent;
    }

    public void setCustomerUserAgent(String aCustomerUserAgent) {
        theCustomerUserAgent = aCustomerUserAgent;
    }


    @ARequestParameter(name = "customer_localtime", required = false, max = 128)
    public String getCustomerLocalTime() {
        return theCustomerLocalTime;
    }

    public void setCustomerLocalTime(String aCustomerLocalTime) {
        theCustomerLocalTime = aCustomerLocalTime;
    }

    /**
     * Also read from the alias "customer_screen", at most 32 characters.
     */
    @ARequestParameter(name = "customer_screen_size", required = false, max = 32, aliases = "customer_screen")
    public String getCustomerScreenSize() {
        return theCustomerScreenSize;
    }

    public void setCustomerScreenSize(String aCustomerScreenSize) {
        theCustomerScreenSize = aCustomerScreenSize;
    }

    /**
     * Optional phone code of at most 4 characters; it pairs with the phone request id below, which
     * allows up to 128.
     */
    @ARequestParameter(name = "maxmind_phone_code", required = false, max = 4)
    public String getPhoneCode() {
        return thePhoneCode;
    }

    public void setPhoneCode(String aPhoneCode) {
        thePhoneCode = aPhoneCode;
    }

    @ARequestParameter(name = "maxmind_phone_id", required = false, max = 128)
    public String getPhoneRequestId() {
        return thePhoneRequestId;
    }

    public void setPhoneRequestId(String aPhoneRequestId) {
        thePhoneRequestId = aPhoneRequestId;
    }

    @ARequestParameter(name = "customer_accept_language", required = false, max = 128)
    public String getCustomerAcceptLanguage() {
        return theCustomerAcceptLanguage;
    }

    public void setCustomerAcceptLanguage(String aCustomerAcceptLanguage) {
        theCustomerAcceptLanguage = aCustomerAcceptLanguage;
    }


    @ARequestParameter(name = "driver_license", required = false, max = 128)
    public String getDriverLicense() {
        return theDriverLicense;
    }

    public void setDriverLicense(String aDriverLicense) {
        theDriverLicense = aDriverLicense;
    }

    /**
     * The largest limit here at 16384 characters, so this is the one parameter able to carry a
     * long payload.
     */
    @ARequestParameter(name = "customer_csid", required = false, max = 16384)
    public String getCustomerCSID() {
        return theCustomerCSID;
    }

    public void setCustomerCSID(String aCustomerCSID) {
        theCustomerCSID = aCustomerCSID;
    }

    @ARequestParameter(name = "customer_accept", required = false, max = 128)
    public String getCustomerAccept() {
        return theCustomerAccept;
    }

    public void setCustomerAccept(String aCustomerAccept) {
        theCustomerAccept = aCustomerAccept;
    }

    /**
     * Optional bank code of at most 32 characters.
     */
    @ARequestParameter(name = "bank_code", required = false, max = 32)
    public String getBankCode() {
        return theBankCode;
    }

    public void setBankCode(String aBankCode) {
        theBankCode = aBankCode;
    }
}
