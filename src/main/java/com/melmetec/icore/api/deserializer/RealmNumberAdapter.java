/*
 * Maps a RealmNumber to and from a bare JSON number holding its long value. A JSON null reads as a
 * null RealmNumber rather than an empty one.
 */
package com.melmetec.icore.api.deserializer;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.melmetec.icore.model.realm.RealmNumber;

import java.io.IOException;

public class RealmNumberAdapter extends TypeAdapter<RealmNumber> {

    @Override
    public void write(JsonWriter out, RealmNumber value) throws IOException {
      out.value(value.getNumber());
    }

    @Override
    public RealmNumber read(JsonReader in) throws IOException {
        RealmNumber number = new RealmNumber();
        if (in.peek() != JsonToken.NULL) {
            // A fractional or non-numeric token makes nextLong throw. For example, 1.5 fails
            // instead of being truncated.
            number.setNumber(in.nextLong());
        } else {
            in.skipValue();
            number = null;
        }
        return number;
    }
}
