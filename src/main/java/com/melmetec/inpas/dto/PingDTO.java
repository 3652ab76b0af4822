/*
 * Result of a ping, adding terminal id, terminal operation date and additional data to the common
 * fields. Each value is a plain string, so no format is checked here.
 */
package com.melmetec.inpas.dto;

public class PingDTO extends CommonDTO {

	private String terminalId;
	private String terminalOperationDate;
	private String additionalData;

	public String getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(String additionalData) {
		this.additionalData = additionalData;
	}

	public String getTerminalOperationDate() {
		return terminalOperationDate;
	}

	public void setTerminalOperationDate(String terminalOperationDate) {
		this.terminalOperationDate = terminalOperationDate;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}
}
