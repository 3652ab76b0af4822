package com.melmetec.icore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's name of an uploaded image, which offers and categories then refer to.
 */
public class UploadedImageResponse {
    @Expose
    @SerializedName("file_name")
    private String fileName;

    public String getFileName() {
        return fileName;
    }
}
