/*
 * Dialog-style activity, launched when a USB printer is attached, that asks whether to enable that
 * printer type. It binds PrinterService while it is shown, and on confirmation stores the printer
 * number and toggles the printer through the bound service.
 */
package com.melmetec.app.hardware;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Button;
import android.widget.TextView;

import com.melmetec.app.R;
import com.melmetec.app.RetailApp;
import com.melmetec.icore.BaseActivity;

public class UsbAttachDialogActivity extends BaseActivity {

    public static final String PRINTER_TYPE = "printer_type";

    /**
     * Null until the binding completes and again after the service disconnects.
     */
    private PrinterService printerService;
    private ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder serviceBinder) {
            printerService = ((PrinterService.LocalBinder) serviceBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            printerService = null;
        }
    };

    /**
     * NEW_TASK lets callers without an activity context, such as a service or receiver, launch the
     * dialog; SINGLE_TOP and CLEAR_TOP reuse an instance already on top.
     */
    public static void start(Context context, int printerType) {
        Intent mainActivity = new Intent("android.intent.action.MAIN");
        mainActivity.setClass(context, UsbAttachDialogActivity.class);
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainActivity.putExtra(PRINTER_TYPE, printerType);
        mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(mainActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_printer_attach_dialog);
        Intent printServiceIntent = new Intent(this, PrinterService.class);
        // BIND_AUTO_CREATE creates PrinterService if it isn't running, so the dialog doesn't need
        // it started beforehand.
        bindService(printServiceIntent, printerServiceConnection, Context.BIND_AUTO_CREATE);

        // Stays -1 when the launching intent carries no printer type, and that value is then
        // passed on to the lookup and to settings unchanged.
        int printerType = -1;

        Intent intent = getIntent();
        if (intent.hasExtra(PRINTER_TYPE)) {
            printerType = intent.getIntExtra(PRINTER_TYPE, -1);
        }

        TextView message = findViewById(R.id.message);
        // The message names the printer from its numeric type and asks whether to enable it in the
        // settings.
        message.setText(String.format("Подключен USB printer %s\nВключить данный принтер в настройках?", RetailApp.getInstance().getPrinterType(printerType)));
        Button buttonCancel = findViewById(R.id.back_button);

        buttonCancel.setOnClickListener(v -> finish());
        buttonCancel.setText("Пропустить");
        final int finalPrinterType = printerType;
        Button buttonToggle = findViewById(R.id.next_button);
        buttonToggle.setText("Включить");
        // Settings are updated before the toggle so the printer number is stored before the toggle
        // runs, then the dialog closes.
        buttonToggle.setOnClickListener(v -> {
            RetailApp.getInstance().getSettings().setPrinterNumber(finalPrinterType);
            RetailApp.getInstance().togglePrinter(printerService, finalPrinterType);
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bind made in onCreate; leaving the connection bound would leak it after the
        // activity is gone.
        unbindService(printerServiceConnection);
    }
}
