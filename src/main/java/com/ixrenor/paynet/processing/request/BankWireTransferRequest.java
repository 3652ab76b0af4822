/*
 * Holds the parameters of a TRANSFER operation: amount, currency and VAT amount, payer identity
 * and contact data, recipient bank details and payment details. Each getter carries an
 * ARequestParameter annotation with the external parameter name, the required flag and any length
 * or digit limits, and each setter stores its value unchanged. Seven payer and recipient getters
 * name uin in requiredIfEmpty, tying them to the optional uin parameter. The two AsString methods
 * hand the amount and the VAT amount to the inherited formatAmountAsString.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Инициирует перевод, используя платежное поручение
 */
@ARequestOperation(RequestOperation.TRANSFER)
public class BankWireTransferRequest extends AbstractRequest implements IHasAmount, Serializable {

	private static final long serialVersionUID = 1L;

	
	/**
	 * Amount to transfer; getAmount returns it to satisfy IHasAmount.
	 */
	private BigDecimal theAmount;

	private String theCurrency;

	
	/**
	 * Payer's full name, exposed as payer-fullname rather than under the field's own name.
	 */
	private String theFIO;

	private String theAccountNumber;

	
	private String theBIC;
	
	
	private String theINN;

	
	/**
	 * Optional uin value; the seven getters whose annotations name uin in requiredIfEmpty are
	 * linked to it.
	 */
	private String theUIN;
	
	
	private String theEmail;

	
	private String thePhone;

	
	/**
	 * Optional VAT amount, kept apart from theAmount and formatted by getVATAmountAsString.
	 */
	private BigDecimal theVATAmount;
	
	
	private String theAddress;
	
	private String theDetails;
	
	
	private String theRecipientName;

	
	/**
	 * Free text stored as given; its getter accepts two parameter spellings.
	 */
	private String theMerchantData;
	
	private String thePayerIdentityDocument;

	private String thePayerFirstName;

	private String thePayerLastName;

	private String thePayerMiddleName;

	public BankWireTransferRequest() {
		super();
	}

	/**
	 * Passes theAmount with the caller's mult to the inherited formatAmountAsString and returns
	 * that text unchanged.
	 */
	public String getAmountAsString(int mult) {
		return formatAmountAsString(theAmount, mult);
	}

	/**
	 * Same formatting path as getAmountAsString, but for theVATAmount, which is optional and may
	 * be null here.
	 */
	public String getVATAmountAsString(int mult) {
		return formatAmountAsString(theVATAmount, mult);
	}

	/**
	 * Required, 3 to 128 characters, and one of the seven getters whose requiredIfEmpty names uin.
	 */
	@ARequestParameter(name="payer-fullname", required=true, min=3, max = 128, requiredIfEmpty = "uin")
	public String getPayerFullName() {
		return theFIO;
	}

	public void setPayerFullName(String aFIO) {
		theFIO = aFIO;
	}

	/**
	 * Digits only, at most 20 characters.
	 */
	@ARequestParameter(name="recipient-account-number", required=true, max = 20, digitsonly = true, requiredIfEmpty = "uin")
	public String getAccountNumber() {
		return theAccountNumber;
	}

	public void setAccountNumber(String aAccountNumber) {
		theAccountNumber = aAccountNumber;
	}
	
	/**
	 * Digits only, at most 9 characters.
	 */
	@ARequestParameter(name="recipient-bank-bic", required=true, max = 9, digitsonly = true, requiredIfEmpty = "uin")
	public String getBIC() {
		return theBIC;
	}

	public void setBIC(String aBIC) {
		theBIC = aBIC;
	}

	@ARequestParameter(name="payer-email", required=false, max = 128)
	public String getEmail() {
		return theEmail;
	}

	public void setEmail(String aEmail) {
		theEmail = aEmail;
	}

	@ARequestParameter(name="payer-phone", required=false, max = 128)
	public String getPhone() {
		return thePhone;
	}

	public void setPhone(String aPhone) {
		thePhone = aPhone;
	}

	/**
	 * 4 to 255 characters, the same bounds as payment-details.
	 */
	@ARequestParameter(name="recipient-name", required=true, min=4, max = 255, requiredIfEmpty = "uin")
	public String getRecipientName() {
		return theRecipientName;
	}

	public void setRecipientName(String aRecipientName) {
		theRecipientName = aRecipientName;
	}

	/**
	 * Digits only, at most 12 characters.
	 */
	@ARequestParameter(name="recipient-inn", required=true, max = 12, digitsonly = true, requiredIfEmpty = "uin")
	public String getINN() {
		return theINN;
	}

	public void setINN(String aINN) {
		theINN = aINN;
	}

	@ARequestParameter(name="payment-details", required=true, min=4, max = 255, requiredIfEmpty = "uin")
	public String getDetails() {
		return theDetails;
	}

	public void setDetails(String aDetails) {
		theDetails = aDetails;
	}

	
	
	/**
	 * Only the optional flag is set; no bounds are declared for the VAT amount.
	 */
	@ARequestParameter(name="vat-amount", required=false)
	public BigDecimal getVATAmount() {
		return theVATAmount;
	}

	public void setVATAmount(BigDecimal aVATAmount) {
		theVATAmount = aVATAmount;
	}



	/**
	 * Limited to 126 characters, while the other optional payer text fields allow 128.
	 */
	@ARequestParameter(name="payer-address", required=false, max = 126)
	public String getAddress() {
		return theAddress;
	}

	public void setAddress(String aAddress) {
		theAddress = aAddress;
	}

	/**
	 * Read under merchant_data and, through aliases, merchant-data.
	 */
	@ARequestParameter(name="merchant_data", aliases = "merchant-data", required=false)
	public String getMerchantData() {
		return theMerchantData;
	}

	public void setMerchantData(String aMerchantData) {
		theMerchantData = aMerchantData;
	}

	/**
	 * Required amount with no min or max declared here.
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
	 * Currency code of at most 3 characters.
	 */
	@ARequestParameter(name = "currency", required = true, max = 3)
	public String getCurrency() {
		return theCurrency;
	}

	public void setCurrency(String aCurrency) {
		theCurrency = aCurrency;
	}

	/**
	 * 4 to 64 characters, the same bounds as uin.
	 */
	@ARequestParameter(name="payer-identity-document", required=true, min=4, max = 64, requiredIfEmpty = "uin")
	public String getPayerIdentityDocument() {
		return thePayerIdentityDocument;
	}

	public void setPayerIdentityDocument(String aPayerIdentityDocument) {
		thePayerIdentityDocument = aPayerIdentityDocument;
	}

	/**
	 * Optional, 4 to 64 characters; the requiredIfEmpty entries of seven other getters point at
	 * this parameter.
	 */
	@ARequestParameter(name="uin", required=false, min=4, max = 64)
	public String getUIN() {
		return theUIN;
	}

	public void setUIN(String aUIN) {
		theUIN = aUIN;
	}


	/**
	 * The split name parts are optional and separate from the required payer-fullname.
	 */
	@ARequestParameter(name = "payer-first-name", required = false, max = 128)
	public String getPayerFirstName() {
		return thePayerFirstName;
	}

	public void setPayerFirstName(String aPayerFirstName) {
		thePayerFirstName = aPayerFirstName;
	}

	@ARequestParameter(name = "payer-last-name", required = false, max = 128)
	public String getPayerLastName() {
		return thePayerLastName;
	}

	public void setPayerLastName(String aPayerLastName) {
		thePayerLastName = aPayerLastName;
	}

	@ARequestParameter(name = "payer-middle-name", required = false, max = 128)
	public String getPayerMiddleName() {
		return thePayerMiddleName;
	}

	public void setPayerMiddleName(String aPayerMiddleName) {
		thePayerMiddleName = aPayerMiddleName;
	}
	
}
