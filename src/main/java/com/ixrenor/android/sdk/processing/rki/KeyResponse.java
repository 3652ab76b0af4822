package com.ixrenor.android.sdk.processing.rki;

import java.util.List;

/**
 * Server answer to a key request: the files to write to the reader, in order; read with Gson.
 */
public class KeyResponse {

    public List<Entry> entries;

    public static class Entry {
        public String name;
        public byte[] content;
    }
}
