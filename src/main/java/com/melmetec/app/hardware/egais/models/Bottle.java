/*
 * XML element with four string attributes for one bottle; create formats the numeric inputs before
 * building it.
 */
package com.melmetec.app.hardware.egais.models;

import java.math.BigDecimal;

import org.simpleframework.xml.Attribute;

public class Bottle {
	@Attribute
	private String price;
	@Attribute
	private String barcode;
	@Attribute
	private String ean;
	@Attribute
	private String volume;

	/**
	 * The annotated parameters let Simple XML build a Bottle when reading XML.
	 */
	private Bottle(@Attribute(name = "price") String price,
				   @Attribute(name = "barcode") String barcode,
				   @Attribute(name = "ean") String ean,
				   @Attribute(name = "volume") String volume) {

		this.price = price;
		this.barcode = barcode;
		this.ean = ean;
		this.volume = volume;
	}

	/**
	 * price is rounded half-even to 2 places, e.g. 10.125 gives 10.12. volume is truncated to 4
	 * places, e.g. 0.50009 gives 0.5000, and a null volume becomes an empty string.
	 */
	public static Bottle create(BigDecimal price, String barcode, String ean, BigDecimal volume) {
		return new Bottle(
				price.setScale(2, BigDecimal.ROUND_HALF_EVEN).toPlainString(),
				barcode,
				ean,
				volume == null ? "" : volume.setScale(4, BigDecimal.ROUND_DOWN).toPlainString()
		);
	}
}
