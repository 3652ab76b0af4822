/*
 * Root XML element for one receipt, made of string and number attributes and an inline list of
 * Bottle elements, which EgaisService serializes. create turns the Date into a fixed ddMMyyHHmm
 * string and then calls the annotated constructor.
 */
package com.melmetec.app.hardware.egais.models;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Cheque {
	@Attribute
	private String inn;
	@Attribute
	private String kpp;

	@Attribute
	private String address;
	@Attribute
	private String name;

	@Attribute
	private long kassa;
	@Attribute
	private long shift;
	@Attribute
	private long number;
	@Attribute
	private String datetime;

	/**
	 * The pattern has no separators: two-digit day, month and year, then hour and minute, in the
	 * default time zone. The formatter is shared by every call to create.
	 */
	private final static DateFormat datetimeFormat = new SimpleDateFormat("ddMMyyHHmm");

	/**
	 * With inline set, each Bottle is written directly under the root, with no wrapping list
	 * element.
	 */
	@ElementList(inline = true)
	private List<Bottle> bottles;

	/**
	 * The annotated parameters let Simple XML rebuild a Cheque when reading; datetime arrives
	 * already formatted and is stored as given.
	 */
	public Cheque(@Attribute(name = "inn") String inn,
				  @Attribute(name = "kpp") String kpp,
				  @Attribute(name = "address") String address,
				  @Attribute(name = "name") String name,
				  @Attribute(name = "kassa") long kassa,
				  @Attribute(name = "shift") long shift,
				  @Attribute(name = "number") long number,
				  @Attribute(name = "datetime") String datetime,
				  @ElementList(inline = true, name = "bottles") List<Bottle> bottles) {
		this.inn = inn;
		this.kpp = kpp;
		this.address = address;
		this.name = name;
		this.kassa = kassa;
		this.shift = shift;
		this.number = number;
		this.datetime = datetime;
		this.bottles = bottles;
	}

	public static Cheque create(String inn,
								String kpp,
								String address,
								String name,
								long kassa,
								long shift,
								long number,
								Date datetime,
								List<Bottle> bottles) {

		return new Cheque(inn, kpp, address, name, kassa, shift, number, datetimeFormat.format(datetime), bottles);
	}
}
