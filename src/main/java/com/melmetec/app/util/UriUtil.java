package com.melmetec.app.util;

import android.net.Uri;
import android.support.annotation.Nullable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLConnection;

import retrofit.mime.TypedFile;

/**
 * Picked photos: the file behind a photo's Uri as an upload, and the Uri to and from JSON for the
 * saved state of the editors.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /**
     * The photo's file with its image type; null when the Uri names no file that exists.
     */
    @Nullable
    public static TypedFile getTypedFile(Uri uri) {
        String path = uri == null ? null : uri.getPath();
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        return new TypedFile(mimeType != null ? mimeType : "image/jpeg", file);
    }

    public static class UriSerializer implements JsonSerializer<Uri> {
        @Override
        public JsonElement serialize(Uri src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(src.toString());
        }
    }

    public static class UriDeserializer implements JsonDeserializer<Uri> {
        @Override
        public Uri deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            return Uri.parse(json.getAsString());
        }
    }
}
