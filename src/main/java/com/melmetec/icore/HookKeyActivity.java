/*
 * Abstract base for screens that request storage permissions, apply the user's language and time
 * zone, close on a KillApp event, and read hardware keyboard-style input as barcode scanner text.
 * Key events reach hookKey from dispatchKeyEvent, onKeyDown and onKeyUp. hookKey appends
 * characters to a shared buffer, and on Enter it posts the collected text as a BarCodeText event
 * on the default EventBus. A main-thread handler empties a partial buffer two seconds after its
 * second character if Enter has not arrived. EventBus registration happens in onCreate and is
 * undone in onDestroy.
 */
package com.melmetec.icore;

import android.Manifest;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.melmetec.icore.events.KillApp;
import com.melmetec.icore.repository.Repository;
import com.melmetec.icore.utils.Formats;
import com.melmetec.icore.utils.PermissionsHelper;

import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class HookKeyActivity extends BaseActivity {

    protected static final String ERROR_EMPTY_PARAMETERS = "Didn't set required parameters for activity: ";

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    protected final Repository repo = App.getInstance().getRepository();

    private PermissionsHelper permissionsHelper = new PermissionsHelper(this);

    /**
     * EventBus delivers this because onCreate registers the activity, so posting KillApp finishes
     * each registered instance.
     */
    @Subscribe
    public void onKillApp(KillApp killApp) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        permissionsHelper.request(permissions);

        EventBus.getDefault().register(this);

        updateLanguageResources();

        // The buffer must exist before any key reaches hookKey, which uses it without a null
        // check.
        barCode = new StringBuilder();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionsHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void updateLanguageResources() {
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Keeps the device's country but takes the language from settings; for example, a settings
        // language of "de" on a US device yields de_US.
        conf.locale = new Locale(
                App.getInstance().getSettings().getLang(),
                Locale.getDefault().getCountry());
        res.updateConfiguration(conf, dm);
        // Makes the JVM default locale match the resources, so code calling Locale.getDefault()
        // agrees with them.
        Locale.setDefault(conf.locale);
        TimeZone.setDefault(App.getInstance().getUserTimezone());//Setting the user's timezone for formatting dates
        Formats.setTimeZone(TimeZone.getDefault());

    }

    // BAR CODE

    private StringBuilder barCode;
    /**
     * True while a delayed clear is pending, so at most one clear is posted per scan.
     */
    boolean clearScheduled = false;
    private final Handler barCodeHandler = new Handler(Looper.getMainLooper());
    private final Runnable clearBarCodeRunnable = () -> HookKeyActivity.this.clearBarCode();

    /**
     * Runs through the main-looper handler, the same thread that delivers key events, so the
     * buffer is touched from one thread.
     */
    final void clearBarCode() {
        barCode = new StringBuilder();
        clearScheduled = false;
    }

    /**
     * Returns true when the event counts as scanner input: a device id other than -1 and a
     * non-zero display label. On Enter, the buffer is posted only if it holds text, and the buffer
     * and any pending clear are always reset. Other keys append their Unicode character on
     * ACTION_DOWN only, so each key press counts once even though both onKeyDown and onKeyUp call
     * here.
     */
    public boolean hookKey(int keyCode, KeyEvent event) {
        boolean isSkaner = false;
        if (event.getDeviceId() != -1 && event.getDisplayLabel() != 0) {
            isSkaner = true;
            switch (keyCode) {
                case KeyEvent.KEYCODE_ENTER:
                    if (barCode.length() > 0) {
                        BarCodeText e = new BarCodeText(barCode.toString());
                        EventBus.getDefault().post(e);
                    }
                    barCode = new StringBuilder();
                    barCodeHandler.removeCallbacks(clearBarCodeRunnable);
                    clearScheduled = false;
                    break;
                default:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (barCode.length() != 0 && !clearScheduled) {
                            clearScheduled = true;
                            // Example: typing 'A' then 'B' with no Enter appends 'A' without a
                            // timer, 'B' starts the 2000 ms timer, and the buffer is emptied when
                            // the timer fires.
                            barCodeHandler.postDelayed(clearBarCodeRunnable, 2000);
                        }
                        barCode.append((char) event.getUnicodeChar());
                    }
                    break;
            }
        }
        return isSkaner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean d = true;
        // Enter from a device with an id other than -1 is handled here on key-up only, and the
        // event is reported as consumed, so it never reaches onKeyDown, onKeyUp or the views.
        if (event.getDeviceId() != -1 && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                hookKey(event.getKeyCode(), event);
            }
        } else if (event.getDeviceId() == -1 && event.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP) {
            // Back with device id -1 calls onBackPressed on key-up directly, while its key-down
            // still goes to the superclass.
            onBackPressed();
        } else {
            d = super.dispatchKeyEvent(event);
        }
        return d;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Falls back to normal handling only when hookKey did not take the event as scanner input.
        return hookKey(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return hookKey(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
