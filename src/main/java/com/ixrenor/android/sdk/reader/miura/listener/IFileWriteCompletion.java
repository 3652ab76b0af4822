/*
 * Callback that receives the checksum the reader reports after a write.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

public interface IFileWriteCompletion {
    public void complete(byte[] aMd5sum);
}
