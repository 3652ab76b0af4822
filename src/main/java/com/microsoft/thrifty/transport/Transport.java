package com.microsoft.thrifty.transport;

import java.io.Closeable;
import java.io.IOException;

/**
 * A Transport is responsible for transmitting and receiving
 * bytes over some medium.
 */
public abstract class Transport implements Closeable {
    public abstract int read(byte[] buffer, int offset, int byteCount) throws IOException;
    /**
     * Convenience overload that writes the whole array; subclasses only implement the ranged
     * write.
     */
    public void write(byte[] buffer) throws IOException {
        this.write(buffer, 0, buffer.length);
    }
    public abstract void write(byte[] buffer, int offset, int length) throws IOException;
    public abstract void flush() throws IOException;
}
