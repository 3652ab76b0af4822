/*
 * Checks runtime permissions against an owner activity and requests them when any is missing. From
 * API 23 a single denied permission triggers a request for the whole array under code 1212; older
 * versions grant permissions at install, so nothing is requested. The result callback initializes
 * the app logger when every permission is granted and otherwise shows an error message.
 */
package com.melmetec.icore.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.i_retail.i_core.R;
import com.melmetec.icore.App;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PermissionsHelper extends Activity {
    private final int PERMISSION_REQUEST_CODE = 1212;
    private final Logger logger =  LoggerFactory.getLogger(getClass());
    private Activity owner = null;

    public PermissionsHelper(Activity owner){
        this.owner = owner;
    }

    public void request(String [] permissions) {

        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasSelfPermissions = true;

            // The && short-circuits, so checks stop at the first denied permission; an empty array
            // counts as granted and returns without a request.
            for(String p : permissions)
              hasSelfPermissions = hasSelfPermissions && (owner.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED);

            if (hasSelfPermissions) {
                logger.debug("Permission is granted");

                return;
            }

            logger.debug("Permission is revoked");

            ActivityCompat.requestPermissions(owner, permissions, PERMISSION_REQUEST_CODE);
        } else {
            logger.debug("Permission is granted");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results for other request codes only reach the superclass.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            logger.debug("Permissions: " + Arrays.toString(permissions) +" was " +  Arrays.toString(grantResults));
            if (Util.hasAllPermissions(grantResults)) {
                App.getInstance().loggerInit();
            } else {
                App.getInstance().showMessage(owner.getString(R.string.permission_error_write_data));
            }
        }
    }
}
