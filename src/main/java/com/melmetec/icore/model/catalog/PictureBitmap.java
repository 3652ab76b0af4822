package com.melmetec.icore.model.catalog;

import android.graphics.Bitmap;

/**
 * A downloaded picture to keep in the app's private files, under a file name made from its URL.
 */
public class PictureBitmap {
    private final String name;
    private final Bitmap bitmap;

    public PictureBitmap(String url, Bitmap bitmap) {
        this.name = nameFromUrl(url);
        this.bitmap = bitmap;
    }

    /**
     * The file name for a picture URL: the URL with every character that cannot stand in a file
     * name replaced by '_', so each URL has its own file.
     */
    public static String nameFromUrl(String url) {
        return url.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
