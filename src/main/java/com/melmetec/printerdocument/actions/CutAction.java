/*
 * Paper cut action with a required cutMode attribute of HALF or FULL.
 */
package com.melmetec.printerdocument.actions;

import org.simpleframework.xml.Attribute;

public class CutAction implements PrintAction {

	/**
	 * Has no annotation, so Persister leaves it null.
	 */
	public ActionMode actionMode;

	@Attribute
	public CutMode cutMode;

	public CutMode getCutMode() {
		return cutMode;
	}

	public enum CutMode {
		HALF,
		FULL
	}

	public enum ActionMode{
		CUT,
		CUT_OR_PAUSE
	}

	public ActionMode getActionMode() {
		return actionMode;
	}
}
