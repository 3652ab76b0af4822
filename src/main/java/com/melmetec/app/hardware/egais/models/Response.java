package com.melmetec.app.hardware.egais.models;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The EGAIS transport module's answer to a receipt: the link and the signature of the accepted
 * receipt, or the error text when it was refused. Other elements of the answer are skipped.
 */
@Root(name = "A", strict = false)
public class Response {
	@Element(required = false)
	private String url;
	@Element(required = false)
	private String sign;
	@Element(required = false)
	private String error;

	public String getUrl() {
		return url;
	}

	public String getSign() {
		return sign;
	}

	public String getError() {
		return error;
	}
}
