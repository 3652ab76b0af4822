/*
 * Reads the file length (tag 80) and file name (tag 84) from a 6F select-file response. Both tags
 * must be present because each find result is used directly. isApplied checks only the outer 6F
 * tag.
 */
package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.tlv.BerTlv;

import static com.ixrenor.android.sdk.reader.miura.tlv.Tags.*;

public class SelectFileResponseMessage {

    public final byte[] raw;
    private final int theFileLength;
    private final String filename;
    private final boolean isWritable;

    public SelectFileResponseMessage(BerTlv aTlv, byte[] aRaw) {
        raw = aRaw;
        BerTlv lLengthTag = aTlv.find(SELECT_FILE_RESPONSE_FILE_LENGTH);
        theFileLength = lLengthTag.getIntValue();
        filename = aTlv.find(SELECT_FILE_RESPONSE_FILENAME).getTextValue();
        // Writability depends on the length alone: only a length of 0 counts, so a 512-byte file
        // gives false.
        isWritable = theFileLength == 0;
    }

    public int getFileLength() {
        return theFileLength;
    }

    public String getFilename() {
        return filename;
    }

    public boolean isWritable() {
        return isWritable;
    }

    public static boolean isApplied(BerTlv aTlv) {
        return aTlv.isTag(SELECT_FILE_RESPONSE_MESSAGE);
    }

    @Override
    public String toString() {
        return "SelectFileResponseMessage{" +
                "theFileLength=" + theFileLength +
                ", filename='" + filename + '\'' +
                ", isWritable=" + isWritable +
                '}';
    }
}
