/*
 * Carries file bytes and a file name together with batch-level parameters: return URL, batch id,
 * journal type, progress id and name, and a control value. The six parameter getters carry
 * ARequestParameter names, while content and fileName carry no annotation. BatchPreauthRequest and
 * BatchTransferRequest extend it without adding fields.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestParameter;

public class BatchProcessingRequest extends Headed {
	
	private String returnUrl;
	
	/**
	 * The setter stores and the getter returns the same array reference, so changes made through
	 * either side are shared.
	 */
	private byte[] content;
	
	private String fileName;
	
	/**
	 * Boxed Long, so an absent batch-id stays null rather than 0.
	 */
	private Long   batchId;
	
	private String journalType;
	
	private String progressId;
	
	private String progressName;
	
	private String control;

	@ARequestParameter(name = "return-url", required = false)
	public String getReturnUrl() {
		return returnUrl;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	@ARequestParameter(name = "batch-id", required = false)
	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * journal-type, progress-id, progress-name and batch-control leave the required flag at the
	 * annotation's default.
	 */
	@ARequestParameter(name = "journal-type")
	public String getJournalType() {
		return journalType;
	}

	public void setJournalType(String journalType) {
		this.journalType = journalType;
	}

	@ARequestParameter(name = "progress-id")
	public String getProgressId() {
		return progressId;
	}

	public void setProgressId(String progressId) {
		this.progressId = progressId;
	}

	@ARequestParameter(name = "progress-name")
	public String getProgressName() {
		return progressName;
	}

	public void setProgressName(String progressName) {
		this.progressName = progressName;
	}

	@ARequestParameter(name = "batch-control")
	public String getControl() {
		return control;
	}

	public void setControl(String control) {
		this.control = control;
	}
	
}
