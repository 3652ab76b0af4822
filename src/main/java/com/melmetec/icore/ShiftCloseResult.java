/*
 * Gson result of a shift close: the shift that was closed, read from "current_shift", and the
 * newly opened one, read from "active_shift".
 */
package com.melmetec.icore;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.melmetec.icore.model.shifts.Shift;

public class ShiftCloseResult {
	@Expose
	@SerializedName("current_shift")
	private Shift closedShift;

	public Shift getClosedShift() {
		return closedShift;
	}

	public Shift getCreatedShift() {
		return createdShift;
	}

	/**
	 * Declared after its getter; the field order makes no difference to Gson's name-based mapping.
	 */
	@Expose
	@SerializedName("active_shift")
	private Shift createdShift;
}
