/*
 * Carries the data of a status reply as a mutable bean. The constructor hands a request UUID to
 * AbstractNonHtmlResponse, and every field declared here starts as null until a caller fills it
 * through its setter. Getters and setters only read and write the field they name, with no
 * validation, conversion or copying, so later readers get the exact objects that were set.
 * getResponseType reports the same fixed type string for every instance, and toString prints only
 * the HTML field before the superclass text. Instances are Serializable under a fixed version id.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.UUID;

/**
 * Default Java serialization writes every field below. Each declared type (String, boxed numbers,
 * Boolean, BigDecimal, UUID, Date, byte[]) is itself serializable. A new field of a type that is
 * not serializable would make writing fail with NotSerializableException once it holds a value.
 */
public class StatusResponse extends AbstractNonHtmlResponse implements Serializable {

	/**
	 * Pinned to 1L, so adding or removing fields does not change the stream id: older streams
	 * still read, with absent fields left null and unknown ones skipped.
	 */
	private static final long serialVersionUID = 1L;

	//-----------------------------declared------------------------------------------------------------------------------
	private static final String TYPE = "status-response";
	//-----------------------------fields-------------------------------------------------------------------------------
	private String theHtml;
	/**
	 * Boolean wrappers give three states, and null means never set, which differs from false.
	 * Unboxing an unset flag in a condition throws NullPointerException.
	 */
	private Boolean theGatePartialReversalEnabled;
	private Boolean theGatePartialCaptureEnabled;
	private String theTransactionType;
	private String theReceiverName;
	private String theReceiverAddress;
	private String theReceiptId;
	private String theRrn;
	private String theAuthApprCode;
	private String theOrderStage;
	private String thePoliId;
	private String thePoliBankReceipt;
	private String theLoyaltyBonus;
	private String theLoyaltyProgram;
	private String theLoyaltyBalance;
	private String theLoyaltyMessage;
	private String theRapidaBalance;
	private String theEmvIssuerResponse;
	private String theAuthResponseCode;
	private String theDestinationBankBin;
	private String theDestinationCardType;
	private String theDestinationCardLastFourDigits;
	/**
	 * No scale or sign is enforced on amounts. BigDecimal.equals counts scale, so 10.0 and 10.00
	 * compare unequal while compareTo returns 0.
	 */
	private BigDecimal theAmount;
	private String theCustomerEmail;
	private String theReversalComment;
	private String theMerchantData;
	private String theReasonCode;
	/**
	 * Month and year are stored as given: the setters accept any Integer, including null, 0 or 13,
	 * with no range check.
	 */
	private Integer theExpirationMonth;
	private Integer theExpirationYear;
	private String theBankName;
	private String theDestinationBankName;
	/**
	 * Independent of the UUID passed to the constructor, which goes to the superclass; this one
	 * stays null unless setByRequestSerial is called.
	 */
	private UUID theByRequestSerial;
	private String theTerminalId;
	/**
	 * java.util.Date is mutable and the setters keep the caller's object, so changing that Date
	 * later also changes what this response returns.
	 */
	private Date thePaynetProcessingDate;
	private Date theAcquirerProcessingDate;
	private Date theReaderProcessingDate;
	/**
	 * Byte arrays are held by reference: the setter keeps the caller's array and the getter hands
	 * it out, so writes to it from either side show through here.
	 */
	private byte[] theEmvTerminalAid_9F06;
	private byte[] theEmvTvr_95;
	private String theEmvAppLabel_50;
	private byte[] theEmvCvr_9F34;
	/**
	 * Unlike its neighbours this value is one boxed Byte rather than an array; null means it was
	 * not set.
	 */
	private Byte theEmvPanSequence_5f34;
	private byte[] theEmvCid_9f27;
	private byte[] theEmvAppCryptogram_9f26;
	private String theDrn;
	private String theAuthCreditCode;
	private Boolean theNeedVerification;
	/**
	 * Ids are boxed Long, so an unset id is null, not 0, and unboxing it into a long throws
	 * NullPointerException.
	 */
	private Long theCardHashId;
	private Long theDestinationCardHashId;
	private String theCurrencyCode;
	/**
	 * The two reversal amounts are set separately; neither setter reads or changes the other
	 * field.
	 */
	private BigDecimal theReversalAmount;
	private BigDecimal theTotalReversalAmount;
	private Long theCardRefId;
	private String theBusinessLoungeResponse;
	private String theBusinessLoungeProductBrandName;	
	private String the3DVerificationStatus;
	private String theRandomSumCheckVerificationStatus;
	private String theCreditRRN;
	private String theCreditARN;	
	private String theDebitARN;
	private String theDestinationPurpose;
	

	/**
	 * Returns the TYPE constant whatever the fields hold, so every instance reports
	 * status-response.
	 */
	public String getResponseType() {
		return TYPE;
	}

	/**
	 * Only the superclass receives the UUID. No field declared in this class is set here, so each
	 * getter returns null until its setter has run.
	 */
	public StatusResponse(UUID aRequestSerialVersion) {
		super(aRequestSerialVersion);
	}

	public String getHtml() {
		return theHtml;
	}

	/**
	 * Accepts null, which toString then prints as theHtml='null'.
	 */
	public void setHtml(String aHtml) {
		theHtml = aHtml;
	}

	public Boolean getGatePartialReversalEnabled() {
		return theGatePartialReversalEnabled;
	}

	public void setGatePartialReversalEnabled(Boolean aGatePartialReversalEnabled) {
		theGatePartialReversalEnabled = aGatePartialReversalEnabled;
	}

	public Boolean getGatePartialCaptureEnabled() {
		return theGatePartialCaptureEnabled;
	}

	public void setGatePartialCaptureEnabled(Boolean aGatePartialCaptureEnabled) {
		theGatePartialCaptureEnabled = aGatePartialCaptureEnabled;
	}

	public String getTransactionType() {
		return theTransactionType;
	}

	public void setTransactionType(String aTransactionType) {
		theTransactionType = aTransactionType;
	}

	public String getReceiverName() {
		return theReceiverName;
	}

	public void setReceiverName(String aReceiverName) {
		theReceiverName = aReceiverName;
	}

	public String getReceiverAddress() {
		return theReceiverAddress;
	}

	public void setReceiverAddress(String aReceiverAddress) {
		theReceiverAddress = aReceiverAddress;
	}

	public String getReceiptId() {
		return theReceiptId;
	}

	public void setReceiptId(String aReceiptId) {
		theReceiptId = aReceiptId;
	}

	public String getRrn() {
		return theRrn;
	}

	public void setRrn(String aRrn) {
		theRrn = aRrn;
	}

	public String getAuthApprCode() {
		return theAuthApprCode;
	}

	public void setAuthApprCode(String aAuthApprCode) {
		theAuthApprCode = aAuthApprCode;
	}

	public String getOrderStage() {
		return theOrderStage;
	}

	public void setOrderStage(String aOrderStage) {
		theOrderStage = aOrderStage;
	}

	public String getPoliId() {
		return thePoliId;
	}

	public void setPoliId(String aPoliId) {
		thePoliId = aPoliId;
	}

	public String getPoliBankReceipt() {
		return thePoliBankReceipt;
	}

	public void setPoliBankReceipt(String aPoliBankReceipt) {
		thePoliBankReceipt = aPoliBankReceipt;
	}

	public String getLoyaltyBonus() {
		return theLoyaltyBonus;
	}

	public void setLoyaltyBonus(String aLoyaltyBonus) {
		theLoyaltyBonus = aLoyaltyBonus;
	}

	public String getLoyaltyProgram() {
		return theLoyaltyProgram;
	}

	public void setLoyaltyProgram(String aLoyaltyProgram) {
		theLoyaltyProgram = aLoyaltyProgram;
	}

	public String getLoyaltyBalance() {
		return theLoyaltyBalance;
	}

	public void setLoyaltyBalance(String aLoyaltyBalance) {
		theLoyaltyBalance = aLoyaltyBalance;
	}

	public String getLoyaltyMessage() {
		return theLoyaltyMessage;
	}

	public void setLoyaltyMessage(String aLoyaltyMessage) {
		theLoyaltyMessage = aLoyaltyMessage;
	}

	public String getRapidaBalance() {
		return theRapidaBalance;
	}

	public void setRapidaBalance(String aRapidaBalance) {
		theRapidaBalance = aRapidaBalance;
	}

	public String getEmvIssuerResponse() {
		return theEmvIssuerResponse;
	}

	public void setEmvIssuerResponse(String aEmvIssuerResponse) {
		theEmvIssuerResponse = aEmvIssuerResponse;
	}

	public String getAuthResponseCode() {
		return theAuthResponseCode;
	}

	public void setAuthResponseCode(String aAuthResponseCode) {
		theAuthResponseCode = aAuthResponseCode;
	}

	/**
	 * Prints theHtml and then the superclass text. For example, html <p> gives
	 * StatusResponse{theHtml='<p>'} followed by a space and super.toString(). No other field of
	 * this class appears, so card, amount and EMV values are left out of this text.
	 */
	@Override
	public String toString() {
		return "StatusResponse{" +
				"theHtml='" + theHtml + '\'' +
				"} " + super.toString();
	}

	public String getDestinationBankBin() {
		return theDestinationBankBin;
	}

	public void setDestinationBankBin(String aDestinationBankBin) {
		theDestinationBankBin = aDestinationBankBin;
	}

	/**
	 * Stored as any String; nothing checks that it holds four characters or only digits.
	 */
	public String getDestinationCardLastFourDigits() {
		return theDestinationCardLastFourDigits;
	}

	public void setDestinationCardLastFourDigits(String aDestinationCardLastFourDigits) {
		theDestinationCardLastFourDigits = aDestinationCardLastFourDigits;
	}

	public String getDestinationCardType() {
		return theDestinationCardType;
	}

	public void setDestinationCardType(String aDestinationCardType) {
		theDestinationCardType = aDestinationCardType;
	}

	/**
	 * BigDecimal is immutable, so a caller holding this object cannot alter the stored amount,
	 * unlike with the Date and byte[] fields.
	 */
	public BigDecimal getAmount() {
		return theAmount;
	}

	public void setAmount(BigDecimal aAmount) {
		theAmount = aAmount;
	}

	public String getCustomerEmail() {
		return theCustomerEmail;
	}

	public void setCustomerEmail(String aCustomerEmail) {
		theCustomerEmail = aCustomerEmail;
	}

	public String getReversalComment() {
		return theReversalComment;
	}

	public void setReversalComment(String aReversalComment) {
		theReversalComment = aReversalComment;
	}

	public String getMerchantData() {
		return theMerchantData;
	}

	public void setMerchantData(String aMerchantData) {
		theMerchantData = aMerchantData;
	}

	public String getReasonCode() {
		return theReasonCode;
	}

	public void setReasonCode(String aReasonCode) {
		theReasonCode = aReasonCode;
	}

	public Integer getExpirationMonth() {
		return theExpirationMonth;
	}

	public void setExpirationMonth(Integer aExpirationMonth) {
		theExpirationMonth = aExpirationMonth;
	}

	public Integer getExpirationYear() {
		return theExpirationYear;
	}

	public void setExpirationYear(Integer aExpirationYear) {
		theExpirationYear = aExpirationYear;
	}

	public String getBankName() {
		return theBankName;
	}

	public void setBankName(String aBankName) {
		theBankName = aBankName;
	}

	public String getDestinationBankName() {
		return theDestinationBankName;
	}

	public void setDestinationBankName(String aDestinationBankName) {
		theDestinationBankName = aDestinationBankName;
	}

	public UUID getByRequestSerial() {
		return theByRequestSerial;
	}

	/**
	 * Any UUID may be stored, including the one given to the constructor; nothing compares the
	 * two.
	 */
	public void setByRequestSerial(UUID aByRequestSerial) {
		theByRequestSerial = aByRequestSerial;
	}

	public String getTerminalId() {
		return theTerminalId;
	}

	public void setTerminalId(String aTerminalId) {
		theTerminalId = aTerminalId;
	}

	public Date getPaynetProcessingDate() {
		return thePaynetProcessingDate;
	}

	public void setPaynetProcessingDate(Date aPaynetProcessingDate) {
		thePaynetProcessingDate = aPaynetProcessingDate;
	}

	public Date getAcquirerProcessingDate() {
		return theAcquirerProcessingDate;
	}

	public void setAcquirerProcessingDate(Date aAcquirerProcessingDate) {
		theAcquirerProcessingDate = aAcquirerProcessingDate;
	}

	public Date getReaderProcessingDate() {
		return theReaderProcessingDate;
	}

	public void setReaderProcessingDate(Date aReaderProcessingDate) {
		theReaderProcessingDate = aReaderProcessingDate;
	}


	/**
	 * Returns the stored array itself, not a copy, so a caller that edits it edits this response.
	 */
	public byte[] getEmvTerminalAid_9F06() {
		return theEmvTerminalAid_9F06;
	}

	/**
	 * Keeps the array passed in; a null argument clears the value.
	 */
	public void setEmvTerminalAid_9F06(byte[] aEmvTerminalAid_9F06) {
		theEmvTerminalAid_9F06 = aEmvTerminalAid_9F06;
	}

	public byte[] getEmvTvr_95() {
		return theEmvTvr_95;
	}

	public void setEmvTvr_95(byte[] aEmvTvr_95) {
		theEmvTvr_95 = aEmvTvr_95;
	}

	public String getEmvAppLabel_50() {
		return theEmvAppLabel_50;
	}

	public void setEmvAppLabel_50(String aEmvAppLabel_50) {
		theEmvAppLabel_50 = aEmvAppLabel_50;
	}

	public byte[] getEmvCvr_9F34() {
		return theEmvCvr_9F34;
	}

	public void setEmvCvr_9F34(byte[] aEmvCvr_9F34) {
		theEmvCvr_9F34 = aEmvCvr_9F34;
	}

	public Byte getEmvPanSequence_5f34() {
		return theEmvPanSequence_5f34;
	}

	public void setEmvPanSequence_5f34(Byte aEmvPanSequence_5f34) {
		theEmvPanSequence_5f34 = aEmvPanSequence_5f34;
	}

	public byte[] getEmvCid_9f27() {
		return theEmvCid_9f27;
	}

	public void setEmvCid_9f27(byte[] aEmvCid_9f27) {
		theEmvCid_9f27 = aEmvCid_9f27;
	}

	public byte[] getEmvAppCryptogram_9f26() {
		return theEmvAppCryptogram_9f26;
	}

	public void setEmvAppCryptogram_9f26(byte[] aEmvAppCryptogram_9f26) {
		theEmvAppCryptogram_9f26 = aEmvAppCryptogram_9f26;
	}

	public String getDrn() {
		return theDrn;
	}

	public void setDrn(String aDrn) {
		theDrn = aDrn;
	}

	public String getAuthCreditCode() {
		return theAuthCreditCode;
	}

	public void setAuthCreditCode(String aAuthCreditCode) {
		theAuthCreditCode = aAuthCreditCode;
	}

	/**
	 * Returns null when the flag was never set, so callers must test for null before treating it
	 * as true or false.
	 */
	public Boolean getNeedVerification() {
		return theNeedVerification;
	}

	public void setNeedVerification(Boolean aNeedVerification) {
		theNeedVerification = aNeedVerification;
	}

	public Long getCardHashId() {
		return theCardHashId;
	}

	public void setCardHashId(Long aCardHashId) {
		theCardHashId = aCardHashId;
	}

	public Long getDestinationCardHashId() {
		return theDestinationCardHashId;
	}

	public void setDestinationCardHashId(Long aDestinationCardHashId) {
		theDestinationCardHashId = aDestinationCardHashId;
	}

	public String getCurrencyCode() {
		return theCurrencyCode;
	}

	public void setCurrencyCode(String aCurrencyCode) {
		theCurrencyCode = aCurrencyCode;
	}

	public BigDecimal getReversalAmount() {
		return theReversalAmount;
	}

	public void setReversalAmount(BigDecimal aReversalAmount) {
		theReversalAmount = aReversalAmount;
	}

	public BigDecimal getTotalReversalAmount() {
		return theTotalReversalAmount;
	}

	public void setTotalReversalAmount(BigDecimal aTotalReversalAmount) {
		theTotalReversalAmount = aTotalReversalAmount;
	}

	public Long getCardRefId() {
		return theCardRefId;
	}

	public void setCardRefId(Long aCardRefId) {
		theCardRefId = aCardRefId;
	}

	public String getBusinessLoungeResponse() {
		return theBusinessLoungeResponse;
	}

	public void setBusinessLoungeResponse(String aBusinessLoungeResponse) {
		theBusinessLoungeResponse = aBusinessLoungeResponse;
	}

	public String getBusinessLoungeProductBrandName() {
		return theBusinessLoungeProductBrandName;
	}

	public void setBusinessLoungeProductBrandName(String aBusinessLoungeProductBrandName) {
		theBusinessLoungeProductBrandName = aBusinessLoungeProductBrandName;
	}

	public String get3DVerificationStatus() {
		return the3DVerificationStatus;
	}

	public void set3DVerificationStatus(String a3DVerificationStatus) {
		the3DVerificationStatus = a3DVerificationStatus;
	}

	public String getRandomSumCheckVerificationStatus() {
		return theRandomSumCheckVerificationStatus;
	}

	public void setRandomSumCheckVerificationStatus(String aRandomSumCheckVerificationStatus) {
		theRandomSumCheckVerificationStatus = aRandomSumCheckVerificationStatus;
	}

	public String getCreditRRN() {
		return theCreditRRN;
	}

	public void setCreditRRN(String aCreditRRN) {
		theCreditRRN = aCreditRRN;
	}

	public String getCreditARN() {
		return theCreditARN;
	}

	public void setCreditARN(String aCreditARN) {
		theCreditARN = aCreditARN;
	}

	public String getDebitARN() {
		return theDebitARN;
	}

	public void setDebitARN(String aDebitARN) {
		theDebitARN = aDebitARN;
	}

	/**
	 * Like every accessor here it returns the stored value unchanged, null included.
	 */
	public String getDestinationPurpose() {
		return theDestinationPurpose;
	}
	
	public void setDestinationPurpose(String aDestinationPurpose) {
		theDestinationPurpose = aDestinationPurpose;
	}
	
}
