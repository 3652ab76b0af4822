/*
 * Holds the parameters of a TRANSFER request: the card to transfer money to and the receiver's
 * name, residency, birth data, address, phone and identity document, on top of what
 * AbstractCreditCardPaymentRequest already carries. Each value sits in a private field behind a
 * plain getter and setter with no checks of its own. Getters carrying ARequestParameter declare
 * the external parameter name and its limits. Getters marked @Override match methods of
 * IHasReceiverPersonalData or a supertype, so receiver data can be read through that interface
 * without the concrete class.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.util.Date;

@ARequestOperation(RequestOperation.TRANSFER)
public class TransferRequest extends AbstractCreditCardPaymentRequest implements Serializable, IHasReceiverPersonalData {

    /**
     * Fixed serial version: changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * PAN of card to transfer money to
     */
    private String            theDestinationCardNo;
    /**
     * Every receiver field is a reference type, so anything never set stays null; the resident
     * flag is a Boolean, so null is distinct from false.
     */
    private String            theReceiverFirstName;
    private String            theReceiverMiddleName;
    private String            theReceiverLastName;
    private Boolean           theReceiverResident;
    private String            theReceiverCitizenship;
    private String            theReceiverBirthday;
    private String            theReceiverBirthPlace;
    private String            theReceiverCountryCode;
    private String            theReceiverZipCode;
    private String            theReceiverCity;
    private String            theReceiverStreetAddress;
    private String            theReceiverPhone;
    private String            theReceiverIdentityDocumentId;
    private String            theReceiverIdentityDocumentSeries;
    private String            theReceiverIdentityDocumentNumber;
    /**
     * The issue date is held as a Date while the birthday is held as a String. The getter and
     * setter pass the same Date instance without copying, so a change through either reference is
     * seen through the other.
     */
    private Date              theReceiverIdentityDocumentIssueDate;
    private String            theReceiverIdentityDocumentIssuerName;
    private String            theReceiverIdentityDocumentIssuerDepartmentCode;
    private String            theReceiverIdenitytDocumentIssueDepartmetnCode;

    /**
     * Declared under the name destination-card-no with the alias destination, not required and
     * with max = 128, so this may be null after binding.
     */
    @ARequestParameter(name = "destination-card-no", required = false, max = 128, aliases = "destination")
    public String getDestinationCardNo() {
        return theDestinationCardNo;
    }

    public void setDestinationCardNo(String aDestinationCardNo) {
        theDestinationCardNo = aDestinationCardNo;
    }

    /**
     * Each of the three receiver name getters is declared not required with max = 128.
     */
    @Override
    @ARequestParameter(name = "receiver_first_name", required = false, max = 128)
    public String getReceiverFirstName() {
        return theReceiverFirstName;
    }

    public void setReceiverFirstName(String aReceiverFirstName) {
        theReceiverFirstName = aReceiverFirstName;
    }

    @Override
    @ARequestParameter(name = "receiver_last_name", required = false, max = 128)
    public String getReceiverLastName() {
        return theReceiverLastName;
    }

    public void setReceiverLastName(String aReceiverLastName) {
        theReceiverLastName = aReceiverLastName;
    }

    @Override
    @ARequestParameter(name = "receiver_middle_name", required = false, max = 128)
    public String getReceiverMiddleName() {
        return theReceiverMiddleName;
    }

    public void setReceiverMiddleName(String aMiddleName) {
        theReceiverMiddleName = aMiddleName;
    }

    /**
     * Birth place, citizenship and every identity document getter down to the issuer department
     * code carry no ARequestParameter annotation, so no parameter name or limit is declared for
     * them here; their values come only from their setters as far as this class shows.
     */
    @Override
    public String getReceiverBirthPlace() {
        return theReceiverBirthPlace;
    }

    public void setReceiverBirthPlace(String aBirthPlace) {
        theReceiverBirthPlace = aBirthPlace;
    }

    @Override
    public String getReceiverCitizenship() {
        return theReceiverCitizenship;
    }

    public void setReceiverCitizenship(String aCitizenship) {
        theReceiverCitizenship = aCitizenship;
    }

    @Override
    public String getReceiverIdentityDocumentId() {
        return theReceiverIdentityDocumentId;
    }

    public void setReceiverIdentityDocumentId(String aIdentityDocumentId) {
        theReceiverIdentityDocumentId = aIdentityDocumentId;
    }

    @Override
    public String getReceiverIdentityDocumentSeries() {
        return theReceiverIdentityDocumentSeries;
    }

    public void setReceiverIdentityDocumentSeries(String aIdentityDocumentSeries) {
        theReceiverIdentityDocumentSeries = aIdentityDocumentSeries;
    }

    @Override
    public String getReceiverIdentityDocumentNumber() {
        return theReceiverIdentityDocumentNumber;
    }

    public void setReceiverIdentityDocumentNumber(String aIdentityDocumentNumber) {
        theReceiverIdentityDocumentNumber = aIdentityDocumentNumber;
    }

    @Override
    public Date getReceiverIdentityDocumentIssueDate() {
        return theReceiverIdentityDocumentIssueDate;
    }

    public void setReceiverIdentityDocumentIssueDate(Date aIdentityDocumentIssueDate) {
        theReceiverIdentityDocumentIssueDate = aIdentityDocumentIssueDate;
    }

    @Override
    public String getReceiverIdentityDocumentIssuerName() {
        return theReceiverIdentityDocumentIssuerName;
    }

    public void setReceiverIdentityDocumentIssuerName(String aIdentityDocumentIssuerName) {
        theReceiverIdentityDocumentIssuerName = aIdentityDocumentIssuerName;
    }

    @Override
    public String getReceiverIdentityDocumentIssuerDepartmentCode() {
        return theReceiverIdentityDocumentIssuerDepartmentCode;
    }

    public void setReceiverIdentityDocumentIssuerDepartmentCode(String aReceiverIdentityDocumentIssuerDepartmentCode) {
        theReceiverIdentityDocumentIssuerDepartmentCode = aReceiverIdentityDocumentIssuerDepartmentCode;
    }

    /**
     * The birthday stays a String with max = 30; nothing in this class parses it, so its format is
     * whatever the caller supplies.
     */
    @Override
    @ARequestParameter(name = "receiver_birthday", required = false, max = 30)
    public String getReceiverBirthday() {
        return theReceiverBirthday;
    }

    public void setReceiverBirthday(String aReceiverBirthday) {
        theReceiverBirthday = aReceiverBirthday;
    }

    /**
     * Only a name is given here, with no required or max attribute, unlike the neighbouring
     * receiver getters.
     */
    @Override @ARequestParameter(name = "receiver_resident")
    public Boolean getReceiverResident() {
        return theReceiverResident;
    }
    
    public void setReceiverResident(Boolean aReceiverResident) {
        theReceiverResident = aReceiverResident;
    }

    /**
     * The country code has the tightest limit on this class, max = 3.
     */
    @Override @ARequestParameter(name = "receiver_country_code", required = false, max = 3)
    public String getReceiverCountryCode() {
        return theReceiverCountryCode;
    }
    
    public void setReceiverCountryCode(String aReceiverCountryCode) {
        theReceiverCountryCode = aReceiverCountryCode;
    }

    @Override @ARequestParameter(name = "receiver_city", required = false, max = 128)
    public String getReceiverCity() {
        return theReceiverCity;
    }
    
    public void setReceiverCity(String aReceiverCity) {
        theReceiverCity = aReceiverCity;
    }

    /**
     * The street address is declared as receiver_address1, a name that differs from the getter's;
     * its setter sits after the phone setter below.
     */
    @Override @ARequestParameter(name = "receiver_address1", required = false, max = 128)
    public String getReceiverStreetAddress() {
        return theReceiverStreetAddress;
    }

    @Override @ARequestParameter(name = "receiver_phone", required = false, max = 128)
    public String getReceiverPhone() {
        return theReceiverPhone;
    }

    public void setReceiverPhone(String aPhone) {
        theReceiverPhone = aPhone;
    }

    public void setReceiverStreetAddress(String aReceiverStreetAddress) {
        theReceiverStreetAddress = aReceiverStreetAddress;
    }
    
    /**
     * The zip code is not required and has the same max = 128 as the city and phone.
     */
    @Override @ARequestParameter(name = "receiver_zip_code", required = false, max = 128)
    public String getReceiverZipCode() {
        return theReceiverZipCode;
    }
    
    public void setReceiverZipCode(String aReceiverZipCode) {
        theReceiverZipCode = aReceiverZipCode;
    }
}
