/*
 * Base activity that keeps the screen on and fixes the orientation before the normal activity
 * setup runs: sensor landscape on tablets and sensor portrait on other devices, as reported by
 * App.
 */
package com.melmetec.icore;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class ScreenActionActivity extends AppCompatActivity {
    protected void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    protected void lockScreenOrientation() {
        if (App.getInstance().isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window settings are applied before super.onCreate, so any subclass that calls
        // super.onCreate already has them in place when its own setup code runs.
        keepScreenOn();
        lockScreenOrientation();
        super.onCreate(savedInstanceState);
    }
}
