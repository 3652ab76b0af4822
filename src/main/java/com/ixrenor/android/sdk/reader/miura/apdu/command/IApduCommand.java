/*
 * Supplies the complete frame bytes that a command writes to the reader; the writer and the
 * adapter skip a null buffer.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public interface IApduCommand {
    byte[] getBuffer();
}
