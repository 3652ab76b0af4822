/*
 * A mutable async response that reports card eligibility for a transfer. It keeps separate
 * CardPanEligibilityInfo objects for the sending and receiving sides, plus the order stage, an
 * external order id, the transaction status and an optional error code and message. The status and
 * error accessors implement IHasStatusAndError, so code working through that interface can read
 * them without knowing this type. Every field starts null and is filled through setters after the
 * object is built with the request serial version.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class PanEligibilityStatusResponse extends AbstractAsyncResponse implements Serializable, IHasStatusAndError {

	private static final long serialVersionUID = 1L;

	private String theTransactionExternalOrderId;
	private String theOrderStage;
	private CardPanEligibilityInfo theReceivingEligibility;
	private CardPanEligibilityInfo theSendingEligibility;
	private TransactionStatus theStatus;
        private String theErrorMessage;
        /**
         * The error code is an Integer rather than an int so that an absent code stays null
         * instead of reading as 0.
         */
        private Integer theErrorCode;

	public PanEligibilityStatusResponse(UUID aRequestSerialVersion) {
		super(aRequestSerialVersion);
	}

	public String getTransactionExternalOrderId() {
		return theTransactionExternalOrderId;
	}

	public void setTransactionExternalOrderId(String aTransactionExternalOrderId) {
		theTransactionExternalOrderId = aTransactionExternalOrderId;
	}

        @Override
	public String getErrorMessage() {
            return theErrorMessage;
	}
        @Override
	public void setErrorMessage(String aErrorMessage) {
            theErrorMessage = aErrorMessage;
	}
        @Override
	public Integer getErrorCode() {
            return theErrorCode;
	}
        @Override
	public void setErrorCode(Integer aErrorCode) {
	    theErrorCode = aErrorCode;
	}

	public String getOrderStage() {
		return theOrderStage;
	}

	public void setOrderStage(String aOrderStage) {
		theOrderStage = aOrderStage;
	}

	public CardPanEligibilityInfo getSendingEligibility() {
		return theSendingEligibility;
	}

	public void setSendingEligibility(CardPanEligibilityInfo aSendingEligibility) {
		theSendingEligibility = aSendingEligibility;
	}

	public CardPanEligibilityInfo getReceivingEligibility() {
		return theReceivingEligibility;
	}

	public void setReceivingEligibility(CardPanEligibilityInfo aReceivingEligibility) {
		theReceivingEligibility = aReceivingEligibility;
	}

        @Override
	public TransactionStatus getStatus() {
		return theStatus;
	}

	public void setStatus(TransactionStatus aStatus) {
		theStatus = aStatus;
	}

	/**
	 * Prints only the two inherited order ids; the stage, eligibility, status and error fields do
	 * not appear in the text.
	 */
	@Override
	public String toString() {
		return "AsyncResponse{" + ", theMerchantOrderId='" + getMerchantOrderId() + '\'' + ", thePaynetOrderId="
				+ getPaynetOrderId() + '}';
	}
}
