/*
 * Wraps one AudioRecord and passes construction, start, stop, state queries, reads and release
 * straight to it. All of these calls except the two read methods are logged with their arguments
 * or results under TAG. Callers keep AudioRecord's order: construct, check getState,
 * startRecording, read repeatedly, stop, then release.
 */
package android.media;

import android.util.Log;

import java.io.OutputStream;

public class RecordAudio {

    public static final String TAG = "io.sdk.RecordAudio";

    private final AudioRecord theAudioRecord;

    private volatile OutputStream theOutput;

    private static final boolean WRITE_TRACK = false;

    /**
     * The arguments are logged before the AudioRecord is built, so they still appear in the log
     * when the constructor throws IllegalArgumentException for a bad combination.
     */
    public RecordAudio(int audioSource,
                       int sampleRateInHz,
                       int channelConfig,
                       int audioFormat,
                       int bufferSizeInBytes) throws IllegalArgumentException {

        Log.d(TAG, "new RecordAudio(): " +
                "audioSource = [" + audioSource + "], " +
                "sampleRateInHz = [" + sampleRateInHz + "], " +
                "channelConfig = [" + channelConfig + "], " +
                "audioFormat = [" + audioFormat + "], " +
                "bufferSizeInBytes = [" + bufferSizeInBytes + "]");

        theAudioRecord = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat,
                bufferSizeInBytes);
    }

    public void release() {
        Log.d(TAG, "release()");
        theAudioRecord.release();
    }

    /**
     * Static pass-through. The result is logged at the start of the line, and a negative value is
     * an AudioRecord error code rather than a size.
     */
    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {

        int ret = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        Log.d(TAG, ret + " getMinBufferSize(): " +
                "sampleRateInHz = [" + sampleRateInHz + "], " +
                "channelConfig = [" + channelConfig + "], " +
                "audioFormat = [" + audioFormat + "]");

        return ret;
    }

    /**
     * Returns the number of bytes read, or a negative error code from AudioRecord. This call is
     * not logged, unlike most others.
     */
    public int read(byte[] audioData, int offsetInBytes, int sizeInBytes) {

        int ret = theAudioRecord.read(audioData, offsetInBytes, sizeInBytes);

        return ret;
    }

    /**
     * Same as the byte variant, but offsets and counts are in shorts, so one 16-bit sample counts
     * as 1.
     */
    public int read(short[] audioData, int offsetInShorts, int sizeInShorts) {

        int ret = theAudioRecord.read(audioData, offsetInShorts, sizeInShorts);

        return ret;
    }

    public void startRecording() throws IllegalStateException {

        Log.d(TAG, "startRecording()");

        theAudioRecord.startRecording();
    }

    /**
     * The log line comes after the call, so nothing is logged if AudioRecord throws
     * IllegalStateException.
     */
    public void stop() throws IllegalStateException {
        theAudioRecord.stop();
        Log.d(TAG, "stop()");
    }

    public int getState() {
        int ret = theAudioRecord.getState();
        Log.d(TAG, "getState(): " + ret);
        return ret;
    }

    public int getRecordingState() {
        int ret = theAudioRecord.getRecordingState();
        Log.d(TAG, "getRecordingState(): " + ret);
        return ret;
    }

}
