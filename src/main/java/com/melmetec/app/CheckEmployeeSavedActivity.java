/*
 * Base activity that keeps a live PrinterService reference for subclasses. printerService is null
 * until the connection callback runs and again after a disconnect. Subclasses call
 * bindPrinterService and unbindPrinterService as a pair, using the same connection object.
 */
package com.melmetec.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melmetec.app.hardware.PrinterService;
import com.melmetec.icore.HookKeyActivity;

public class CheckEmployeeSavedActivity extends HookKeyActivity {

    protected PrinterService printerService;

    protected ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            printerService = ((PrinterService.LocalBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            printerService = null;
        }
    };

    /**
     * BIND_AUTO_CREATE starts PrinterService if it is not already running.
     */
    protected void bindPrinterService() {
        Intent intent = new Intent(this, PrinterService.class);
        bindService(intent, printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void unbindPrinterService() {
        unbindService(printerServiceConnection);
    }
}
