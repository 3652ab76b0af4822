/*
 * Fixed-size byte buffer that collects messages and flushes them to a CurrentFile, after which
 * writing restarts at offset zero.
 */
package io.pne.logger.uploader.http;

public class MemoryBuffer {
    int position = 0;

    final byte[] buffer;

    public MemoryBuffer(int aMemoryBufferSize) {
        buffer = new byte[aMemoryBufferSize];
    }

    public boolean hasSpace(int aMessageLength) {
        return buffer.length <= position + aMessageLength;
    }

    public void append(byte[] aMessage) {
        // Copies only as many bytes as fit, e.g. size 10, position 8 and a 5-byte message copy 2
        // and drop the rest.
        int bytesToCopy = ((aMessage.length + position) > buffer.length) ? buffer.length - position : aMessage.length;
        System.arraycopy(aMessage, 0, buffer, position, bytesToCopy);
        position+= bytesToCopy;
    }

    public void clearToFile(CurrentFile aFile) {
        if( position != 0 ) {
            aFile.write(buffer, 0, position);
        }
        // Resets even when there was nothing to write.
        position = 0;
    }
}
