/*
 * Carries a transfer request in which cards are named by source and destination reference ids or
 * by a destination card number, together with amount, currency and detailed sender and receiver
 * personal data. Each value sits in a plain field behind a getter that declares its request
 * parameter name, aliases and length cap, and a matching setter. Most sender-side interface
 * getters delegate to the prefixed getters such as getFirstname, so a value sent as
 * sender_first_name or first_name is what the sender interface reports. Login, amount and currency
 * are the parameters explicitly marked required, and getAmountAsString formats the amount through
 * an inherited helper.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The four interfaces are met by the overriding getters below, several of which delegate to other
 * getters rather than read their own field.
 */
@ARequestOperation(RequestOperation.TRANSFER)
public class TransferByRefRequest extends AbstractRequestWithPreferredLanguage
        implements IHasCountry2AlphaCodeAndState, IHasAmount, IHasReceiverPersonalData, IHasSenderPersonalData {

    /**
     * Sender fields keep unprefixed names such as theFirstname and theCity; the getSender...
     * methods read them through the plain getters instead of holding separate copies.
     */
    private String theLogin;
    private String theMerchantData;
    private String theCvv2;
    private BigDecimal theAmount;
    /**
     * Optional Long references to stored cards; nothing in this class checks which of them, or the
     * destination card number, is present.
     */
    private Long theSourceCardRefId;
    private Long theDestinationCardRefId;
    private String theOrderDescription;
    private String theCustomerSuccessUrl;
    private String theIpAddress;
    private String theCurrency;
    private String theDestinationCardNo;
    private String theFirstname;
    private String theLastname;
    private String theMiddleName;
    private String theBirthday;
    private String theAddress1;
    private String theCity;
    private String theState;
    private String theZipCode;
    private String theCountry;
    private String thePhone;
    private String theCellPhone;
    private String theEmail;
    private String theSsn;
    /**
     * Receiver fields each back exactly one receiver getter and setter, with no sharing between
     * them.
     */
    private String theReceiverFirstName;
    private String theReceiverLastName;
    private Boolean theReceiverResident;
    private String theReceiverCountryCode;
    private String theReceiverCity;
    private String theReceiverStreetAddress;
    private String theReceiverZipCode;
    private String theSenderCitizenship;
    private String theSenderIdentityDocumentId;
    private String theSenderIdentityDocumentNumber;
    private String theSenderIdentityDocumentSeries;
    private String theReceiverMiddleName;
    /**
     * Identity document issue dates are held as Date, while both birthdays stay as strings of at
     * most 30 characters.
     */
    private Date theSenderIdentityDocumentIssueDate;
    private String theSenderIdentityDocumentIssuerName;
    private String theSenderIdentityDocumentIssuerDepartmentCode;
    private String theSenderBirthPlace;
    private Boolean theSenderResident;
    private String theReceiverCitizenship;
    private String theReceiverIdentityDocumentId;
    private String theReceiverIdentityDocumentSeries;
    private String theReceiverIdentityDocumentNumber;
    private String theReceiverIdentityDocumentIssuerDepartmentCode;
    private Date theReceiverIdentityDocumentIssueDate;
    private String theReceiverIdentityDocumentIssuerName;
    private String theReceiverBirthPlace;
    private String theReceiverBirthday;
    private String theReceiverPhone;

    /**
     * Required, with no length limit declared.
     */
    @ARequestParameter(name = "login", required = true)
    public String getLogin() {
        return theLogin;
    }

    public void setLogin(String aLogin) {
        theLogin = aLogin;
    }

    @ARequestParameter(name = "source-card-ref-id", required = false)
    public Long getSourceCardRefId() {
        return theSourceCardRefId;
    }

    public void setSourceCardRefId(Long aSourceCardRefId) {
        theSourceCardRefId = aSourceCardRefId;
    }

    @ARequestParameter(name = "destination-card-ref-id", required = false)
    public Long getDestinationCardRefId() {
        return theDestinationCardRefId;
    }

    public void setDestinationCardRefId(Long aDestinationCardRefId) {
        theDestinationCardRefId = aDestinationCardRefId;
    }

    /**
     * Optional and uncapped; held as text, so leading zeros in the code are kept.
     */
    @ARequestParameter(name = "cvv2", required = false)
    public String getCvv2() {
        return theCvv2;
    }

    public void setCvv2(String aCvv2) {
        theCvv2 = aCvv2;
    }

    /**
     * Required; satisfies the amount interface, and getAmountAsString at the end reads this same
     * field.
     */
    @Override
    @ARequestParameter(name = "amount", required = true)
    public BigDecimal getAmount() {
        return theAmount;
    }

    public void setAmount(BigDecimal aAmount) {
        theAmount = aAmount;
    }

    /**
     * Optional free text; no length cap is declared for it or for merchant_data.
     */
    @ARequestParameter(name = "order_desc", required = false)
    public String getOrderDescription() {
        return theOrderDescription;
    }

    public void setOrderDescription(String aOrderDescription) {
        theOrderDescription = aOrderDescription;
    }

    @ARequestParameter(name = "merchant_data", required = false)
    public String getMerchantData() {
        return theMerchantData;
    }

    public void setMerchantData(String aMerchantData) {
        theMerchantData = aMerchantData;
    }

    /**
     * Sent as redirect_url although the getter speaks of a success URL; capped at 128 characters.
     */
    @ARequestParameter(name = "redirect_url", max = 128, required = false)
    public String getCustomerSuccessUrl() {
        return theCustomerSuccessUrl;
    }

    public void setCustomerSuccessUrl(String aCustomerSuccessUrl) {
        theCustomerSuccessUrl = aCustomerSuccessUrl;
    }

    /**
     * Length from 7 to 45 characters, checked only when the address is present.
     */
    @ARequestParameter(name = "ipaddress", max = 45, min = 7, required = false)
    public String getIpAddress() {
        return theIpAddress;
    }

    public void setIpAddress(String aIpAddress) {
        theIpAddress = aIpAddress;
    }

    /**
     * Required and capped at 3 characters.
     */
    @ARequestParameter(name = "currency", max = 3, required = true)
    public String getCurrency() {
        return theCurrency;
    }

    public void setCurrency(String aCurrency) {
        theCurrency = aCurrency;
    }

    /**
     * Optional; either destination-card-no or the alias destination fills this field, with a
     * 128-character cap.
     */
    @ARequestParameter(name = "destination-card-no", max = 128, required = false, aliases = "destination")
    public String getDestinationCardNo() {
        return theDestinationCardNo;
    }

    public void setDestinationCardNo(String aDestinationCardNo) {
        theDestinationCardNo = aDestinationCardNo;
    }

    /**
     * The sender_ name is primary and the unprefixed name is an alias; getSenderFirstName returns
     * this same value, and the next two getters follow the same pattern.
     */
    @ARequestParameter(name = "sender_first_name", max = 128, required = false, aliases = "first_name")
    public String getFirstname() {
        return theFirstname;
    }

    public void setFirstname(String aFirstname) {
        theFirstname = aFirstname;
    }

    @ARequestParameter(name = "sender_last_name", max = 128, required = false, aliases = "last_name")
    public String getLastname() {
        return theLastname;
    }

    public void setLastname(String aLastname) {
        theLastname = aLastname;
    }

    @ARequestParameter(name = "sender_middle_name", max = 128, required = false, aliases = "middle_name")
    public String getMiddleName() {
        return theMiddleName;
    }

    public void setMiddleName(String aMiddleName) {
        theMiddleName = aMiddleName;
    }

    /**
     * Capped at 9 characters and accepted as sender-ssn, written with a hyphen unlike the other
     * sender_ names, or as ssn.
     */
    @ARequestParameter(name = "sender-ssn", max = 9, required = false, aliases = "ssn")
    public String getSsn() {
        return theSsn;
    }

    public void setSsn(String aSsn) {
        theSsn = aSsn;
    }

    /**
     * Kept as a string of up to 30 characters, so no date parsing happens here; getSenderBirthday
     * returns it.
     */
    @ARequestParameter(name = "sender_birthday", max = 30, required = false, aliases = "birthday")
    public String getBirthday() {
        return theBirthday;
    }

    public void setBirthday(String aBirthday) {
        theBirthday = aBirthday;
    }

    /**
     * Feeds getSenderStreetAddress, so the sender_address1 or address1 value is the one the sender
     * interface reports.
     */
    @ARequestParameter(name = "sender_address1", max = 128, required = false, aliases = "address1")
    public String getAddress1() {
        return theAddress1;
    }

    public void setAddress1(String aAddress1) {
        theAddress1 = aAddress1;
    }

    @ARequestParameter(name = "sender_city", max = 128, required = false, aliases = "city")
    public String getCity() {
        return theCity;
    }

    public void setCity(String aCity) {
        theCity = aCity;
    }

    /**
     * Overrides a supertype getter; the state is limited to 4 characters and is also accepted as
     * state.
     */
    @Override
    @ARequestParameter(name = "sender_state", max = 4, required = false, aliases = "state")
    public String getState() {
        return theState;
    }

    public void setState(String aState) {
        theState = aState;
    }

    @ARequestParameter(name = "sender_zip_code", max = 32, required = false, aliases = "zip_code")
    public String getZipCode() {
        return theZipCode;
    }

    public void setZipCode(String aZipCode) {
        theZipCode = aZipCode;
    }

    /**
     * Overrides a supertype getter; up to 3 characters under sender_country_code or country, and
     * getSenderCountryCode reads it back.
     */
    @Override
    @ARequestParameter(name = "sender_country_code", max = 3, required = false, aliases = "country")
    public String getCountry() {
        return theCountry;
    }

    public void setCountry(String aCountry) {
        theCountry = aCountry;
    }

    /**
     * Phone and cell phone are separate parameters, but only this one backs getSenderPhone.
     */
    @ARequestParameter(name = "sender_phone", max = 128, required = false, aliases = "phone")
    public String getPhone() {
        return thePhone;
    }

    public void setPhone(String aPhone) {
        thePhone = aPhone;
    }

    @ARequestParameter(name = "sender_cell_phone", max = 128, required = false, aliases = "cell_phone")
    public String getCellPhone() {
        return theCellPhone;
    }

    public void setCellPhone(String aCellPhone) {
        theCellPhone = aCellPhone;
    }

    @ARequestParameter(name = "sender_email", max = 128, required = false, aliases = "email")
    public String getEmail() {
        return theEmail;
    }

    public void setEmail(String aEmail) {
        theEmail = aEmail;
    }

    /**
     * Receiver getters read their own fields directly and declare no aliases, unlike the sender
     * ones.
     */
    @Override
    @ARequestParameter(name = "receiver_first_name", max = 128, required = false)
    public String getReceiverFirstName() {
        return theReceiverFirstName;
    }

    public void setReceiverFirstName(String aReceiverFirstName) {
        theReceiverFirstName = aReceiverFirstName;
    }

    @Override
    @ARequestParameter(name = "receiver_last_name", max = 128, required = false)
    public String getReceiverLastName() {
        return theReceiverLastName;
    }

    public void setReceiverLastName(String aReceiverLastName) {
        theReceiverLastName = aReceiverLastName;
    }

    @Override
    @ARequestParameter(name = "receiver_middle_name", max = 128, required = false)
    public String getReceiverMiddleName() {
        return theReceiverMiddleName;
    }

    public void setReceiverMiddleName(String aMiddleName) {
        theReceiverMiddleName = aMiddleName;
    }

    @Override
    @ARequestParameter(name = "receiver_birth_place", max = 128, required = false)
    public String getReceiverBirthPlace() {
        return theReceiverBirthPlace;
    }

    public void setReceiverBirthPlace(String aBirthPlace) {
        theReceiverBirthPlace = aBirthPlace;
    }

    @Override
    @ARequestParameter(name = "receiver_citizenship", max = 128, required = false)
    public String getReceiverCitizenship() {
        return theReceiverCitizenship;
    }

    public void setReceiverCitizenship(String aCitizenship) {
        theReceiverCitizenship = aCitizenship;
    }

    @Override
    @ARequestParameter(name = "receiver_identity_document_id", max = 128, required = false)
    public String getReceiverIdentityDocumentId() {
        return theReceiverIdentityDocumentId;
    }

    public void setReceiverIdentityDocumentId(String aIdentityDocumentId) {
        theReceiverIdentityDocumentId = aIdentityDocumentId;
    }

    @Override
    @ARequestParameter(name = "receiver_identity_document_series", max = 128, required = false)
    public String getReceiverIdentityDocumentSeries() {
        return theReceiverIdentityDocumentSeries;
    }

    public void setReceiverIdentityDocumentSeries(String aIdentityDocumentSeries) {
        theReceiverIdentityDocumentSeries = aIdentityDocumentSeries;
    }

    @Override
    @ARequestParameter(name = "receiver_identity_document_number", max = 128, required = false)
    public String getReceiverIdentityDocumentNumber() {
        return theReceiverIdentityDocumentNumber;
    }

    public void setReceiverIdentityDocumentNumber(String aIdentityDocumentNumber) {
        theReceiverIdentityDocumentNumber = aIdentityDocumentNumber;
    }

    @Override
    @ARequestParameter(name = "receiver_identity_document_issue_date", max = 128, required = false)
    public Date getReceiverIdentityDocumentIssueDate() {
        return theReceiverIdentityDocumentIssueDate;
    }

    public void setReceiverIdentityDocumentIssueDate(Date aIdentityDocumentIssueDate) {
        theReceiverIdentityDocumentIssueDate = aIdentityDocumentIssueDate;
    }

    @Override
    @ARequestParameter(name = "receiver_identity_document_issuer_name", max = 128, required = false)
    public String getReceiverIdentityDocumentIssuerName() {
        return theReceiverIdentityDocumentIssuerName;
    }

    public void setReceiverIdentityDocumentIssuerName(String aIdentityDocumentIssuerName) {
        theReceiverIdentityDocumentIssuerName = aIdentityDocumentIssuerName;
    }

    @Override
    @ARequestParameter(name = "receiver_identity_document_issuer_department_code", max = 128, required = false)
    public String getReceiverIdentityDocumentIssuerDepartmentCode() {
        return theReceiverIdentityDocumentIssuerDepartmentCode;
    }

    public void setReceiverIdentityDocumentIssuerDepartmentCode(String aReceiverIdentityDocumentIssuerDepartmentCode) {
        theReceiverIdentityDocumentIssuerDepartmentCode = aReceiverIdentityDocumentIssuerDepartmentCode;
    }

    @Override
    @ARequestParameter(name = "receiver_birthday", max = 30, required = false)
    public String getReceiverBirthday() {
        return theReceiverBirthday;
    }

    public void setReceiverBirthday(String aReceiverBirthday) {
        theReceiverBirthday = aReceiverBirthday;
    }

    /**
     * Declares only the parameter name, leaving required and length at the annotation's defaults;
     * returns null when the setter was never called, since the field is a Boolean wrapper.
     */
    @Override
    @ARequestParameter(name = "receiver_resident")
    public Boolean getReceiverResident() {
        return theReceiverResident;
    }

    public void setReceiverResident(Boolean aReceiverResident) {
        theReceiverResident = aReceiverResident;
    }

    @Override
    @ARequestParameter(name = "receiver_country_code", max = 3, required = false)
    public String getReceiverCountryCode() {
        return theReceiverCountryCode;
    }

    public void setReceiverCountryCode(String aReceiverCountryCode) {
        theReceiverCountryCode = aReceiverCountryCode;
    }

    @Override
    @ARequestParameter(name = "receiver_city", max = 128, required = false)
    public String getReceiverCity() {
        return theReceiverCity;
    }

    public void setReceiverCity(String aReceiverCity) {
        theReceiverCity = aReceiverCity;
    }

    /**
     * The receiver_address1 parameter feeds the street-address getter; its setter is declared
     * further down, after the phone pair.
     */
    @Override
    @ARequestParameter(name = "receiver_address1", max = 128, required = false)
    public String getReceiverStreetAddress() {
        return theReceiverStreetAddress;
    }

    @Override
    @ARequestParameter(name = "receiver_phone", max = 128, required = false)
    public String getReceiverPhone() {
        return theReceiverPhone;
    }

    public void setReceiverPhone(String aPhone) {
        theReceiverPhone = aPhone;
    }

    public void setReceiverStreetAddress(String aReceiverStreetAddress) {
        theReceiverStreetAddress = aReceiverStreetAddress;
    }

    @Override
    @ARequestParameter(name = "receiver_zip_code", max = 128, required = false)
    public String getReceiverZipCode() {
        return theReceiverZipCode;
    }

    public void setReceiverZipCode(String aReceiverZipCode) {
        theReceiverZipCode = aReceiverZipCode;
    }

    @Override
    @ARequestParameter(name = "sender_citizenship", max = 128, required = false)
    public String getSenderCitizenship() {
        return theSenderCitizenship;
    }

    public void setSenderCitizenship(String aSenderCitizenship) {
        theSenderCitizenship = aSenderCitizenship;
    }

    @Override
    @ARequestParameter(name = "sender_identity_document_id", max = 128, required = false)
    public String getSenderIdentityDocumentId() {
        return theSenderIdentityDocumentId;
    }

    public void setSenderIdentityDocumentId(String aSenderIdentityDocumentId) {
        theSenderIdentityDocumentId = aSenderIdentityDocumentId;
    }

    /**
     * Sender document series and number have tighter caps, 12 and 16 characters, than the 128
     * allowed for the receiver's.
     */
    @Override
    @ARequestParameter(name = "sender_identity_document_series", max = 12, required = false)
    public String getSenderIdentityDocumentSeries() {
        return theSenderIdentityDocumentSeries;
    }

    public void setSenderIdentityDocumentSeries(String aSenderIdentityDocumentSeries) {
        theSenderIdentityDocumentSeries = aSenderIdentityDocumentSeries;
    }

    @Override
    @ARequestParameter(name = "sender_identity_document_number", max = 16, required = false)
    public String getSenderIdentityDocumentNumber() {
        return theSenderIdentityDocumentNumber;
    }

    public void setSenderIdentityDocumentNumber(String aSenderIdentityDocumentNumber) {
        theSenderIdentityDocumentNumber = aSenderIdentityDocumentNumber;
    }

    /**
     * Carries no parameter annotation of its own; it returns whatever setFirstname stored, whether
     * it arrived as sender_first_name or first_name.
     */
    @Override
    public String getSenderFirstName() {
        return getFirstname();
    }

    @Override
    public String getSenderLastName() {
        return getLastname();
    }

    @Override
    public String getSenderMiddleName() {
        return getMiddleName();
    }

    @Override
    @ARequestParameter(name = "sender_birth_place", max = 128, required = false)
    public String getSenderBirthPlace() {
        return theSenderBirthPlace;
    }

    /**
     * Delegates to getBirthday, whereas sender birth place above has its own field and parameter.
     */
    @Override
    public String getSenderBirthday() {
        return getBirthday();
    }

    public void setSenderBirthPlace(String aSenderBirthPlace) {
        theSenderBirthPlace = aSenderBirthPlace;
    }

    /**
     * Optional Date kept apart from the receiver's issue date field.
     */
    @Override
    @ARequestParameter(name = "sender_identity_document_issue_date", required = false)
    public Date getSenderIdentityDocumentIssueDate() {
        return theSenderIdentityDocumentIssueDate;
    }

    public void setSenderIdentityDocumentIssueDate(Date aSenderIdentityDocumentIssueDate) {
        theSenderIdentityDocumentIssueDate = aSenderIdentityDocumentIssueDate;
    }

    /**
     * Returns null when setSenderResident was never called, since the field is a Boolean wrapper.
     */
    @Override
    @ARequestParameter(name = "sender_resident", required = false)
    public Boolean getSenderResident() {
        return theSenderResident;
    }

    /**
     * Delegates to getCity so the sender_city or city value is the one reported; the next three
     * getters follow the same pattern for country, zip code and street address.
     */
    @Override
    public String getSenderCity() {
        return getCity();
    }

    @Override
    public String getSenderCountryCode() {
        return getCountry();
    }

    @Override
    public String getSenderZipCode() {
        return getZipCode();
    }

    @Override
    public String getSenderStreetAddress() {
        return getAddress1();
    }

    /**
     * Reports the landline phone only; the cell phone value is not used by the sender interface.
     */
    @Override
    public String getSenderPhone() {
        return getPhone();
    }

    public void setSenderResident(Boolean aSenderResident) {
        theSenderResident = aSenderResident;
    }

    @Override
    @ARequestParameter(name = "sender_identity_document_issuer_name", max = 128, required = false)
    public String getSenderIdentityDocumentIssuerName() {
        return theSenderIdentityDocumentIssuerName;
    }

    public void setSenderIdentityDocumentIssuerName(String aSenderIdentityDocumentIssuerName) {
        theSenderIdentityDocumentIssuerName = aSenderIdentityDocumentIssuerName;
    }

    /**
     * Department code capped at 32 characters, against 128 for the receiver's.
     */
    @Override
    @ARequestParameter(name = "sender_identity_document_issuer_department_code", max = 32, required = false)
    public String getSenderIdentityDocumentIssuerDepartmentCode() {
        return theSenderIdentityDocumentIssuerDepartmentCode;
    }

    public void setSenderIdentityDocumentIssuerDepartmentCode(String aSenderIdentityDocumentIssuerDepartmentCode) {
        theSenderIdentityDocumentIssuerDepartmentCode = aSenderIdentityDocumentIssuerDepartmentCode;
    }

    /**
     * Hands the raw amount field and the caller's multiplier to the inherited
     * formatAmountAsString; a null amount is passed on unchanged, so its handling rests with that
     * helper.
     */
    public String getAmountAsString(int mult) {
        return formatAmountAsString(theAmount, mult);
    }
}
