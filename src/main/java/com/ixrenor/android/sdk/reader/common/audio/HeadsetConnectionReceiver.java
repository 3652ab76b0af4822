/*
 * Turns headset plug and unplug broadcasts into reader state changes. register must be called for
 * broadcasts to arrive, and unregister stops them. On plug-in it resumes the owner's threads, sets
 * the shared plugged flag, reports CONNECTED and raises the volume. On unplug it clears the flag,
 * reports NOT_CONNECTED and pauses the threads. The AtomicBoolean is supplied by the caller, so
 * other code holding it sees the current plug state.
 */
package com.ixrenor.android.sdk.reader.common.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ixrenor.android.sdk.reader.CardReaderEvent;
import com.ixrenor.android.sdk.reader.CardReaderState;
import com.ixrenor.android.sdk.reader.ICardReaderPresenter;
import com.ixrenor.android.sdk.reader.MaximizeVolumeUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class HeadsetConnectionReceiver extends BroadcastReceiver {

    /**
     * Hooks the owner supplies so that plugging in or out can start or stop its audio work.
     */
    public interface ICallback {
        void resumeThreads();
        void pauseThreads();
    }
    private final AtomicBoolean         theHeadsetPlugged;
    private final ICardReaderPresenter  theCardReaderPresenter;
    private final Context               theContext;
    private final ICallback             theCallback;

    public HeadsetConnectionReceiver(AtomicBoolean aHeadsetPlugged, ICardReaderPresenter aCardReaderPresenter,
            Context aContext, ICallback aCallback) {
        theHeadsetPlugged = aHeadsetPlugged;
        theCardReaderPresenter = aCardReaderPresenter;
        theContext = aContext;
        theCallback = aCallback;
    }
    
    @Override
    public void onReceive(Context aContext, Intent aIntent) {
        // Bundle.getInt returns 0 for a missing key, so an absent state, like any value other than
        // 1, is treated as unplugged.
        int state = aIntent.getExtras().getInt("state");
        if (state == 1) {
             //headset plugged in
            theCallback.resumeThreads();
            theHeadsetPlugged.set(true);
            theCardReaderPresenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.CONNECTED));
            MaximizeVolumeUtil.maximizeVolume(theContext);
        } else {
            //headset was unplugged
            theHeadsetPlugged.set(false);
            theCardReaderPresenter.cardReaderStateChanged(CardReaderEvent.of(CardReaderState.NOT_CONNECTED));
            theCallback.pauseThreads();
        }
    }

    public void register() {
        IntentFilter          intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Registers on the stored context rather than the one passed to onReceive; unregister uses
        // the same stored context.
        theContext.registerReceiver(this, intentFilter);
    }

    public void unregister() {
        theContext.unregisterReceiver(this);
    }


}
