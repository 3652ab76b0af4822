/*
 * Receives each chunk of bytes read from the socket, or a read error.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth;

import java.io.IOException;

public interface IFrameHandler {
    public void onCommunicationError(IOException e);
    public void onFrame(byte[] aPacket, int aOffset, int aLength);
}
