package com.melmetec.printerdocument.actions;

import org.simpleframework.xml.Attribute;

/**
 * <p>
 * Class representing tag {@code<main_document>} in printer document
 * </p>
 * <p>
 * tag {@code<main_document>} contain
 * <li>attribute {@code<kind>}
 * see {@link Kind}
 * </li>
 * <li>attribute {@code<number>}</li>
 * <li>attribute {@code<discount>}</li>
 * <li>attribute {@code<email>}</li>
 * <li>attribute {@code<cashier_name>}</li>
 * <br>
 * and list of {@link com.melmetec.printerdocument.entries.DocumentEntry} objects.
 * </p>
 */
public class MainDocument extends CheckDocument {
	@Attribute(required = false)
	public String systemOfTaxationSlug;

	@Attribute
	public Kind kind;

	public Kind getKind() {
		return kind;
	}

	public void setKind(Kind kind) {
		this.kind = kind;
	}

	public String getSystemOfTaxationSlug() {
		return systemOfTaxationSlug;
	}

	public void setSystemOfTaxationSlug(String systemOfTaxationSlug) {
		this.systemOfTaxationSlug = systemOfTaxationSlug;
	}

	public enum Kind {
		//* Зафискализированные
		SELL,
		SELL_COPY,
		RETURN,
		RETURN_COPY
	}

}
