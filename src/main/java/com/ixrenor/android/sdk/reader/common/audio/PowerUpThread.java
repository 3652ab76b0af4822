/*
 * Plays a fixed byte buffer in an endless loop through a static AudioTrack at full volume.
 * initResource creates and starts the track, and releaseResource stops and frees it. doMainWork is
 * empty, so the sound plays only between those two hooks of AbstractStatusThread.
 */
package com.ixrenor.android.sdk.reader.common.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.ixrenor.android.sdk.util.AbstractStatusThread;

public class PowerUpThread extends AbstractStatusThread {

    private final int    theSampleRate;
    private final byte[] theBytes;

    private AudioTrack   theAudioTrack;

    public PowerUpThread(final int aSampleRate, final byte[] aBytes) {
        super();
        theSampleRate = aSampleRate;
        theBytes = aBytes;
    }

    @Override
    protected void doMainWork() {
        // do nothing
    }

    @Override
    protected void releaseResource() {
        // The track is still null if initResource never ran.
        if (theAudioTrack != null) {
            theAudioTrack.stop();
            theAudioTrack.release();
        }
    }

    @Override
    protected void initResource() {
        // In static mode the buffer size equals the data length; 8-bit stereo makes each frame two
        // bytes.
        theAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, theSampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_8BIT,
                theBytes.length, AudioTrack.MODE_STATIC);
        theAudioTrack.setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        theAudioTrack.write(theBytes, 0, theBytes.length);
        // Loop points count frames, not bytes: with two bytes per frame, 4000 bytes give an end of
        // 2000 frames; -1 repeats the loop indefinitely.
        theAudioTrack.setLoopPoints(0, theBytes.length / 2, -1);
        theAudioTrack.play();
    }

}
