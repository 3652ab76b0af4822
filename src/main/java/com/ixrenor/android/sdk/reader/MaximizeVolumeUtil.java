/*
 * Raises the music stream to its maximum volume, either directly or from a receiver that reacts to
 * headset-plug broadcasts. registerReceiver subscribes a given receiver to that broadcast.
 */
package com.ixrenor.android.sdk.reader;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;

public class MaximizeVolumeUtil {
    private static final ILogger LOG = LoggerUtil.create(MaximizeVolumeUtil.class);

    /**
     * Flag 0 sets the maximum volume without showing any UI.
     */
    public static void maximizeVolume(Context aContext) {
        AudioManager audioManager = (AudioManager)aContext.getSystemService(Context.AUDIO_SERVICE);
        // The maximum differs between devices, so it is queried rather than fixed.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
    }

    /**
     * The filter holds only the headset plug action, so this registration delivers no other
     * broadcasts to the receiver.
     */
    public static void registerReceiver(Context aActivity, android.content.BroadcastReceiver aReceiver){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        aActivity.registerReceiver(aReceiver, intentFilter);
    }

    public static class BroadcastReceiver extends android.content.BroadcastReceiver
    {
        public BroadcastReceiver()
        {
        }

        @Override
        public void onReceive(Context aContext, Intent aIntent)
        {
            LOG.info("Receive intent {}", aIntent);
            // Any state other than 1 leaves the volume unchanged.
            int state = aIntent.getExtras().getInt("state");
            // state 1 means the headset was plugged in
            if(state == 1)
                MaximizeVolumeUtil.maximizeVolume(aContext);
        }
    }
}
