/*
 * Wraps one AudioTrack and passes playback, volume, loop, flush, write and release calls to it,
 * logging each one with its arguments and result under TAG. When AudioTrack refuses loop points,
 * setLoopPoints saves them in thePendingLoopPointInfo. The next write applies them again once the
 * track holds data, then clears them, so calling setLoopPoints and then write can still get a
 * refused loop applied. The constructor also turns its integer arguments into readable names for
 * its log line.
 */
package android.media;

import android.util.Log;

public class TrackAudio {

    public static String TAG = "io.sdk.TrackAudio";

    private final AudioTrack theAudioTrack;

    private static final boolean WRITE_TRACK = false;

    /**
     * Holds the last loop request the track refused, or null when none is waiting. Only
     * setLoopPoints sets it, and only write reads and clears it. A later refusal replaces an
     * earlier one, and a successful call leaves an older pending entry in place.
     */
    private LoopPointInfo thePendingLoopPointInfo;

    /**
     * The AudioTrack is built before any logging, so a bad combination throws
     * IllegalArgumentException and nothing is logged.
     */
    public TrackAudio(int streamType,
                      int sampleRateInHz,
                      int channelConfig,
                      int audioFormat,
                      int bufferSizeInBytes,
                      int mode) throws IllegalArgumentException {

        theAudioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig,
                audioFormat, bufferSizeInBytes, mode);

        String streamTypeText;

        // Known stream types map to their constant names. Any other value logs as UNKNOWN- plus
        // the number, so 99 gives UNKNOWN-99.
        switch (streamType) {

            case AudioManager.STREAM_VOICE_CALL:
                streamTypeText = "STREAM_VOICE_CALL";
                break;

            case AudioManager.STREAM_SYSTEM:
                streamTypeText = "STREAM_SYSTEM";
                break;

            case AudioManager.STREAM_RING:
                streamTypeText = "STREAM_RING";
                break;

            case AudioManager.STREAM_MUSIC:
                streamTypeText = "STREAM_MUSIC";
                break;

            case AudioManager.STREAM_ALARM:
                streamTypeText = "STREAM_ALARM";
                break;

            case AudioManager.STREAM_NOTIFICATION:
                streamTypeText = "STREAM_NOTIFICATION";
                break;

            case AudioManager.STREAM_DTMF:
                streamTypeText = "STREAM_DTMF";
                break;

            default:
                streamTypeText = "UNKNOWN-" + streamType;
                break;
        }

        String channelConfigText;

        // Values matching the older CHANNEL_CONFIGURATION constants get a wrong- prefix in the
        // log, while CHANNEL_OUT values log by their plain name.
        switch (channelConfig) {
            case AudioFormat.CHANNEL_CONFIGURATION_MONO:
                channelConfigText = "wrong-CHANNEL_CONFIGURATION_MONO";
                break;

            case AudioFormat.CHANNEL_CONFIGURATION_STEREO:
                channelConfigText = "wrong-CHANNEL_CONFIGURATION_STEREO";
                break;

            case AudioFormat.CHANNEL_OUT_MONO:
                channelConfigText = "CHANNEL_OUT_MONO";
                break;

            case AudioFormat.CHANNEL_OUT_STEREO:
                channelConfigText = "CHANNEL_OUT_STEREO";
                break;

            default:
                channelConfigText = "UNKNOWN-" + channelConfig;
                break;
        }

        String audioFormatText;

        // Only the 8-bit and 16-bit PCM encodings are named; any other encoding logs as UNKNOWN-
        // plus its number.
        switch (audioFormat) {
            case AudioFormat.ENCODING_PCM_8BIT:
                audioFormatText = "ENCODING_PCM_8BIT";
                break;
            case AudioFormat.ENCODING_PCM_16BIT:
                audioFormatText = "ENCODING_PCM_16BIT";
                break;
            default:
                audioFormatText = "UNKNOWN-" + audioFormat;
                break;
        }

        String modeText;

        switch (mode) {
            case AudioTrack.MODE_STATIC:
                modeText = "MODE_STATIC";
                break;
            case AudioTrack.MODE_STREAM:
                modeText = "MODE_STREAM";
                break;

            default:
                modeText = "UNKNOWN-" + mode;
                break;
        }

        Log.d(TAG, "Constructor(): " +
                "streamType = [" + streamTypeText + "], " +
                "sampleRateInHz = [" + sampleRateInHz + "], " +
                "channelConfig = [" + channelConfigText + "], " +
                "audioFormat = [" + audioFormatText + "], " +
                "bufferSizeInBytes = [" + bufferSizeInBytes + "], " +
                "mode = [" + modeText + "]");
    }

    /**
     * Static pass-through; a negative result is an AudioTrack error code, not a size.
     */
    public static int getMinBufferSize(int sampleRateInHz, int channelConfig, int audioFormat) {

        int ret = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        Log.d(TAG, ret + " getMinBufferSize(): " +
                "sampleRateInHz = [" + sampleRateInHz + "], " +
                "channelConfig = [" + channelConfig + "], " +
                "audioFormat = [" + audioFormat + "]");

        return ret;
    }

    /**
     * Returns AudioTrack's status code unchanged and logs it at the start of the line.
     */
    public int setStereoVolume(float leftVolume, float rightVolume) {
        int ret = theAudioTrack.setStereoVolume(leftVolume, rightVolume);
        Log.d(TAG, ret + " setStereoVolume(): " +
                "leftVolume = [" + leftVolume + "], " +
                "rightVolume = [" + rightVolume + "]");
        return ret;
    }

    public void play() throws IllegalStateException {
        theAudioTrack.play();
        Log.d(TAG, "play()");
    }

    public void stop() throws IllegalStateException {
        theAudioTrack.stop();
        Log.d(TAG, "stop()");
    }

    /**
     * A result other than SUCCESS is stored for write to retry and is not thrown. The failure code
     * is still returned, so the caller sees an error even though the loop may be applied later.
     * For example, setLoopPoints(0, 4410, 3) refused on a track with no data yet is kept and tried
     * again after the next write.
     */
    public int setLoopPoints(int startInFrames, int endInFrames, int loopCount) {

        int ret = theAudioTrack.setLoopPoints(startInFrames, endInFrames, loopCount);

        Log.d(TAG, ret + " setLoopPoints() " +
                "startInFrames = [" + startInFrames + "], " +
                "endInFrames = [" + endInFrames + "], " +
                "loopCount = [" + loopCount + "]");

        if (ret != AudioTrack.SUCCESS) {
            thePendingLoopPointInfo = new LoopPointInfo.Builder()
                    .startInFrames(startInFrames)
                    .endInFrames(endInFrames)
                    .loopCount(loopCount)
                    .build();
        }

        return ret;
    }

    public void flush() {
        Log.d(TAG, "flush()");
        theAudioTrack.flush();
    }

    /**
     * The retry comes after the data is written, so the track already holds the frames the loop
     * points refer to. It runs even if this write returned an error code. The method returns the
     * write's own result; the retry's result is only logged.
     */
    public int write(byte[] audioData, int offsetInBytes, int sizeInBytes) {

        int ret = theAudioTrack.write(audioData, offsetInBytes, sizeInBytes);

        Log.d(TAG, ret + " write(): " +
                "audioData = [ arrayLength = " + audioData.length + "], " +
                "offsetInBytes = [" + offsetInBytes + "], " +
                "sizeInBytes = [" + sizeInBytes + "]");

        if (thePendingLoopPointInfo != null) {

            // retry loop points that were rejected before data was written (Android 4.3)

            int loopRet = theAudioTrack.setLoopPoints(
                    thePendingLoopPointInfo.startInFrames,
                    thePendingLoopPointInfo.endInFrames,
                    thePendingLoopPointInfo.loopCount);

            Log.d(TAG, loopRet + " Android 4.3 fix: setLoopPoints() " +
                    "startInFrames = [" + thePendingLoopPointInfo.startInFrames + "], " +
                    "endInFrames = [" + thePendingLoopPointInfo.endInFrames + "], " +
                    "loopCount = [" + thePendingLoopPointInfo.loopCount + "]");

            // Cleared whatever loopRet says, so each stored request gets at most one retry, on the
            // first write after it was refused.
            thePendingLoopPointInfo = null;
        }

        return ret;
    }

    /**
     * The wrapper keeps no released flag, so any later call goes straight to the released
     * AudioTrack.
     */
    public void release() {
        theAudioTrack.release();
        Log.d(TAG, "release()");
    }

    /**
     * Static pass-through of the lower volume bound; AudioTrack clamps setStereoVolume values to
     * the range between this and getMaxVolume.
     */
    public static float getMinVolume() {
        float value = AudioTrack.getMinVolume();
        Log.d(TAG, "AudioTrack.getMinVolume() : " + value);
        return value;
    }

    public static float getMaxVolume() {
        float value = AudioTrack.getMaxVolume();
        Log.d(TAG, "AudioTrack.getMaxVolume() : " + value);
        return value;
    }
}
