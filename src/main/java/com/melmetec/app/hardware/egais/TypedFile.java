/*
 * Byte-array request body that also reports a file name, so the multipart part carries a filename;
 * the string is encoded with the platform default charset.
 */
package com.melmetec.app.hardware.egais;

import retrofit.mime.TypedByteArray;

public class TypedFile extends TypedByteArray {

    private String fileName;

    public TypedFile(String mimeType, String fileName, String body) {
        super(mimeType, body.getBytes());
        this.fileName = fileName;
    }

    @Override
    public String fileName() {
        return fileName;
    }
}
