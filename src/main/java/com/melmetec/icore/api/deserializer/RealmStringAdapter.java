/*
 * Maps a RealmString to and from a bare JSON string. A JSON null reads as a null RealmString
 * rather than an empty one.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melmetec.icore.model.realm.RealmString;

import java.io.IOException;

public class RealmStringAdapter extends TypeAdapter<RealmString> {

    @Override
    public void write(JsonWriter out, RealmString value) throws IOException {
      out.value(value.getString());
    }

    @Override
    public RealmString read(JsonReader in) throws IOException {
        RealmString string = new RealmString();
        if (in.peek() != JsonToken.NULL) {
            // nextString also accepts number tokens and returns their literal text. For example,
            // 12 becomes "12".
            string.setString(in.nextString());
        } else {
            in.skipValue();
            string = null;
        }
        return string;
    }
}
