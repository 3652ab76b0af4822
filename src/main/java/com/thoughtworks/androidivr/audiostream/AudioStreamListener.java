/*
 * Receiver of raw audio byte chunks, which are written in order and then closed.
 */
package com.thoughtworks.androidivr.audiostream;

public interface AudioStreamListener {

    void write(final byte[] bytes);

    void close();
}
