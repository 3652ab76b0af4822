/*
 * Each time a broadcast arrives, the receiver reads connectivity from App and saves the current
 * time as the online or the offline date, clearing the other one. It then announces the state
 * twice: as a broadcast with the ONLINE or OFFLINE action, and as an Online or Offline event on
 * the default EventBus.
 */
package com.melmetec.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melmetec.icore.App;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InternetConnectionStateListener extends BroadcastReceiver {
    private final Logger log = LoggerFactory.getLogger(getClass());
    public static final String OFFLINE = "appOffline";
    public static final String ONLINE = "appOnline";
    private final String TAG = "[InterConnStateListr]";

    /**
     * These are empty event types, so EventBus subscribers tell the two states apart by type
     * alone.
     */
    public class Online {
    }

    public class Offline {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The received intent is ignored, and connectivity is read from App on every delivery.
        if (App.getInstance().isOnline()) {
            App.getInstance().getSettings().setOnlineDate(new Date());
            App.getInstance().getSettings().setOfflineDate(null);
            context.sendBroadcast(new Intent(ONLINE));
            EventBus.getDefault().post(new Online());
            log.debug("{} {}", TAG, "App is online, soon will be offline offer creating process, if there is offline orders.");
        } else {
            App.getInstance().getSettings().setOnlineDate(null);
            App.getInstance().getSettings().setOfflineDate(new Date());
            context.sendBroadcast(new Intent(OFFLINE));
            EventBus.getDefault().post(new Offline());
        }
    }
}
