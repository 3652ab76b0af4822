/*
 * Retrofit interface that posts a multipart request to /xml, with the document in the part
 * xml_file, and emits the parsed Response.
 */
package com.melmetec.app.hardware.egais;

import com.melmetec.app.hardware.egais.models.Response;

import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;

import rx.Observable;

interface EgaisInterface {
	@Multipart
	@POST("/xml")
	Observable<Response> query(@Part("xml_file") TypedFile xml);
}
