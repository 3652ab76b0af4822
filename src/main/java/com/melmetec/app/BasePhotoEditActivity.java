package com.melmetec.app;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.melmetec.icore.App;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base of the editors that take a photo (a category's, an offer's). createChangePhotoDialog lets
 * the user take a picture or choose one from the gallery; the photo is copied into the app's cache
 * and handed to onResultUriSuccess as a file Uri, with the request code it was asked for under.
 */
public abstract class BasePhotoEditActivity extends CheckEmployeeSavedActivity {

    private static final int REQUEST_CAMERA = 0x7F01;
    private static final int REQUEST_GALLERY = 0x7F02;
    private static final String STATE_PHOTO_REQUEST = "photoRequestCode";

    protected final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * The code the caller asked the photo under, kept while the camera or the gallery is open.
     */
    private int photoRequestCode;

    public abstract void onResultUriSuccess(@NonNull Uri uri, int originalRequestCode);

    protected void createChangePhotoDialog(int requestCode) {
        photoRequestCode = requestCode;
        new AlertDialog.Builder(this)
                .setTitle(R.string.photo_change_title)
                .setItems(new CharSequence[]{getString(R.string.photo_take), getString(R.string.photo_choose)},
                        (dialog, which) -> {
                            if (which == 0) {
                                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                            } else {
                                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                                startActivityForResult(pick, REQUEST_GALLERY);
                            }
                        })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)
                || resultCode != RESULT_OK || data == null) {
            return;
        }
        File photo = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(photo)) {
            if (requestCode == REQUEST_CAMERA) {
                // Without an output file the camera hands back the picture itself.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            logger.error("Photo not taken", e);
            App.getInstance().getErrorHandler().toastError(e);
            return;
        }
        onResultUriSuccess(Uri.fromFile(photo), photoRequestCode);
    }

    @Override
    protected void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_PHOTO_REQUEST, photoRequestCode);
    }

    @Override
    protected void onRestoreInstanceState(android.os.Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoRequestCode = savedInstanceState.getInt(STATE_PHOTO_REQUEST);
    }

    /**
     * Keeps the screen on while the editor is open, so a long edit isn't lost to the lock.
     */
    protected void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Keeps the current orientation, so turning the device doesn't recreate the editor.
     */
    protected void lockScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }
}
