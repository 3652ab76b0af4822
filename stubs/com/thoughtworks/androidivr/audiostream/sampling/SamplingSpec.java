/*
 * Stand-in for the android-ivr audiostream library (not served; two of its classes are in the
 * tree): the PCM format that WAVEFileWriter writes into its header.
 */
package com.thoughtworks.androidivr.audiostream.sampling;

public class SamplingSpec {

    private final int sampleRate;
    private final short numberOfChannels;
    private final short sampleSizeInBits;

    public SamplingSpec(int aSampleRate, int aNumberOfChannels, int aSampleSizeInBits) {
        sampleRate = aSampleRate;
        numberOfChannels = (short) aNumberOfChannels;
        sampleSizeInBits = (short) aSampleSizeInBits;
    }

    public int sampleRate() {
        return sampleRate;
    }

    public short numberOfChannels() {
        return numberOfChannels;
    }

    public short sampleSizeInBits() {
        return sampleSizeInBits;
    }

    public int sampleSizeInBytes() {
        return sampleSizeInBits / 8;
    }
}
