/*
 * Groups three Gson request parts as static nested classes; the outer class has no fields of its
 * own. A ChannelBody is complete once its constructor runs. An ImageBody starts with an empty
 * added list that callers fill with ImageData entries, each getting its filename afterwards
 * through setFilename.
 */
package com.melmetec.icore.model.creatingoffer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts of the create-offer request: the channels the offer is sold in and its uploaded images.
 */
public class OfferCreateRequestBody {

    public static class ChannelBody {
        @Expose
        @SerializedName("id")
        private String id;

        @Expose
        @SerializedName("enabled")
        private boolean enabled;

        public ChannelBody(String id, boolean enabled) {
            this.id = id;
            this.enabled = enabled;
        }
    }

    /**
     * added starts as an empty list, so it serializes as [] instead of being left out when no
     * image is added.
     */
    public static class ImageBody {
        @Expose
        @SerializedName("added")
        private List<ImageData> added = new ArrayList<>();

        public List<ImageData> getAdded() {
            return added;
        }
    }

    /**
     * filename stays null until setFilename is called, and Gson by default leaves a null field out
     * of the output.
     */
    public static class ImageData {
        @Expose
        @SerializedName("filename")
        private String filename;

        public void setFilename(String filename) {
            this.filename = filename;
        }
    }
}
