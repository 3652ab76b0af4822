/*
 * Sends a Cheque to a remote endpoint. query serializes it to XML with Simple XML, wraps the
 * string as a text/xml file part named check.xml, and posts it through the Retrofit proxy of
 * EgaisInterface built in the constructor. Request and response traffic is logged in full at slf4j
 * debug level.
 */
package com.melmetec.app.hardware.egais;

import com.melmetec.app.hardware.egais.models.Cheque;
import com.melmetec.app.hardware.egais.models.Response;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.CamelCaseStyle;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.Style;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit.RestAdapter;
import retrofit.converter.SimpleXMLConverter;

import rx.Observable;

public class EgaisService {
	private EgaisInterface service;

	private final Logger log = LoggerFactory.getLogger(getClass());

	/**
	 * url is the base endpoint, and the interface's /xml path is resolved against it.
	 */
	public EgaisService(String url) {
		RestAdapter restAdapter = new RestAdapter.Builder()
				.setLogLevel(RestAdapter.LogLevel.FULL)
				.setLog(new RestAdapter.Log() {
					public void log(String msg) {
						log.debug(msg);
					}
				})

				.setEndpoint(url)
				.setConverter(new SimpleXMLConverter()).build();
		service = restAdapter.create(EgaisInterface.class);
	}

	public Observable<Response> query(Cheque cheque) {
		// A new serializer with a camel-case naming style is built on each call.
		Style style = new CamelCaseStyle(true);
		Format format = new Format(style);
		Serializer serializer = new Persister(format);
		String xmlString;
		try {
			StringWriter writer = new StringWriter();
			serializer.write(cheque, writer);
			xmlString = writer.toString();
		} catch (Exception e) {
			return Observable.error(e);
		}

		return service.query(new TypedFile("text/xml", "check.xml", xmlString));
	}
}
