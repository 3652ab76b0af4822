/*
 * Streams raw PCM bytes into a WAVE file. The constructor writes a 44-byte RIFF header with both
 * size fields zeroed, write appends sample bytes and counts them, and close goes back to fill in
 * the sizes. RandomAccessFile writes big-endian, so little-endian header numbers are byte-reversed
 * first. close must follow the last write, or the header keeps sizes of zero.
 */
package com.thoughtworks.androidivr.audiostream.wav;

import android.util.Log;

import com.thoughtworks.androidivr.audiostream.AudioStreamListener;
import com.thoughtworks.androidivr.audiostream.sampling.SamplingSpec;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WAVEFileWriter implements AudioStreamListener {
    private static final String LOG_TAG = WAVEFileWriter.class.getName();
    private RandomAccessFile fileWriter;
    private int totalNumberOfBytes;
    private File file;


    public WAVEFileWriter(final File file, final SamplingSpec samplingSpec) throws IOException {
        this.file = file;
        fileWriter = new RandomAccessFile(file, "rw");

        // Truncates an existing file so no old bytes remain after the new header.
        fileWriter.setLength(0);
        fileWriter.writeBytes("RIFF");
        // RIFF chunk size placeholder at offset 4, filled in by close.
        fileWriter.writeInt(0);
        fileWriter.writeBytes("WAVE");
        fileWriter.writeBytes("fmt ");
        // fmt chunk size 16, followed by audio format 1, which is PCM.
        fileWriter.writeInt(Integer.reverseBytes(16));
        fileWriter.writeShort(Short.reverseBytes((short) 1));
        fileWriter.writeShort(Short.reverseBytes(samplingSpec.numberOfChannels()));
        fileWriter.writeInt(Integer.reverseBytes(samplingSpec.sampleRate()));
        // Byte rate is rate × bytes per sample × channels, e.g. 8000 Hz with 2-byte samples and 1
        // channel gives 16000.
        fileWriter.writeInt(Integer.reverseBytes(
                samplingSpec.sampleRate() * samplingSpec.sampleSizeInBytes() * samplingSpec.numberOfChannels()));
        // Block align is the bytes per frame, e.g. 2 channels × 2 bytes gives 4.
        fileWriter.writeShort(Short.reverseBytes((short) (samplingSpec.numberOfChannels() * samplingSpec.sampleSizeInBytes())));
        fileWriter.writeShort(Short.reverseBytes(samplingSpec.sampleSizeInBits()));
        fileWriter.writeBytes("data");
        // Data size placeholder at offset 40; sample bytes start at offset 44.
        fileWriter.writeInt(0);
    }

    @Override
    public void write(final byte[] bytes) {
        try {
            fileWriter.write(bytes);
            // Counts bytes only after a successful write; an IOException is logged and rethrown
            // unchecked because the listener's methods declare no checked exceptions.
            totalNumberOfBytes += bytes.length;
        } catch (IOException e) {
            Log.e(LOG_TAG, "", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void close() {
        try {
            fileWriter.seek(4); // Write size to RIFF header
            // RIFF size is the file length minus 8: the 36 header bytes after this field plus the
            // data, e.g. 1000 data bytes give 1036.
            fileWriter.writeInt(Integer.reverseBytes(36 + totalNumberOfBytes));

            fileWriter.seek(40); // Write size to Subchunk2Size field
            fileWriter.writeInt(Integer.reverseBytes(totalNumberOfBytes));

            fileWriter.close();
        } catch (IOException e) {
            Log.e(LOG_TAG, "", e);
            throw new RuntimeException(e);
        }
    }
}
