/*
 * Adds three optional rebill parameters, count, interval and data, to an order request tagged with
 * the CARDREF operation. Each getter is annotated required=false and each setter stores its value
 * unchanged.
 */
package com.ixrenor.paynet.processing.request;

import com.ixrenor.paynet.processing.validation.ARequestOperation;
import com.ixrenor.paynet.processing.validation.ARequestParameter;

@ARequestOperation(RequestOperation.CARDREF)
public class CreateCardRefRequest extends AbstractOrderRequest {
	private static final long serialVersionUID = 1L;
	/**
	 * Interval and data are kept as raw text; no format is checked here.
	 */
	private String theRebillInterval;
	private String theRebillData;
	/**
	 * Boxed Long, so an absent rebill_count stays null rather than 0.
	 */
	private Long   theRebillCount;
	
	
	@ARequestParameter(required = false, name="rebill_count")
	public Long getRebillCount() {
		return theRebillCount;
	}
	
	public void setRebillCount(Long aRebillCount) {
		theRebillCount = aRebillCount;
	}
	
	@ARequestParameter(required = false, name="rebill_interval")
	public String getRebillInterval() {
		return theRebillInterval;
	}
	public void setRebillInterval(String aRebillInterval) {
		theRebillInterval = aRebillInterval;
	}
	
	@ARequestParameter(required = false, name="rebill_data")
	public String getRebillData() {
		return theRebillData;
	}
	public void setRebillData(String aRebillData) {
		theRebillData = aRebillData;
	}
}
