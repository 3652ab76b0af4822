package com.ixrenor.paynet.processing.response;

import java.io.Serializable;

/**
 * A serializable pair of long ids for a transfer's destination card, a reference id and a hash id.
 * They can be set through the two-argument constructor or through the setters.
 */
public class RegisterTransferResponse implements Serializable {

	private long destinationCardRefId;
	private long theDestinationCardHashId;

	/**
	 * Leaves both ids at 0, so 0 is what the getters return before anything is set.
	 */
	public RegisterTransferResponse() {
	}

	public RegisterTransferResponse(long aDestinationCardId, long aDestinationHashId) {
		destinationCardRefId = aDestinationCardId;
		theDestinationCardHashId = aDestinationHashId;
	}

	public long getDestinationCardRefId() {
		return destinationCardRefId;
	}

	public void setDestinationCardRefId(long destinationCardId) {
		destinationCardRefId = destinationCardId;
	}

	public long getDestinationCardHashId() {
		return theDestinationCardHashId;
	}

	public void setDestinationCardHashId(long aDestinationCardHashId) {
		theDestinationCardHashId = aDestinationCardHashId;
	}
}
