/*
 * Pairs a sample buffer with the number of valid samples in it.
 */
package com.ixrenor.android.sdk.reader.common.audio;

public class ShortArray {

    public short[] array;
    public int     length;

}
