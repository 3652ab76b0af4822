/*
 * Binds to PrinterService when the service is created and unbinds when it is destroyed, so
 * subclasses can use printerService. Binding is asynchronous, so printerService stays null until
 * the connection callback runs, and it becomes null again on disconnect.
 */
package com.melmetec.app.services;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melmetec.app.hardware.PrinterService;

public abstract class ServiceWithPrinter extends Service {
    protected PrinterService printerService;
    private ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binderService) {
            // Bound to PrinterService: cast the IBinder and get the PrinterService instance
            PrinterService.LocalBinder binder = (PrinterService.LocalBinder) binderService;
            // Assumes the binder is PrinterService's LocalBinder, since the bind always targets
            // PrinterService.
            printerService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            printerService = null;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        Intent shiftIntent = new Intent(this, PrinterService.class);
        // BIND_AUTO_CREATE starts PrinterService if it is not already running.
        bindService(shiftIntent, printerServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindService(printerServiceConnection);
    }
}
