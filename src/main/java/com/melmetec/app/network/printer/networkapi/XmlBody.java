package com.melmetec.app.network.printer.networkapi;

import java.nio.charset.Charset;

import retrofit.mime.TypedByteArray;

/**
 * A document for the print server, sent as the request body as it is: as a TypedOutput it goes
 * past the JSON converter.
 */
public class XmlBody extends TypedByteArray {

    public XmlBody(String xml) {
        super("text/xml; charset=utf-8", xml.getBytes(Charset.forName("UTF-8")));
    }
}
