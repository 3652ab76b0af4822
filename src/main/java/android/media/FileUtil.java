/*
 * Opens buffered output streams to files in a named folder under the device's external storage.
 * The folder is created when it is missing. Both public methods find their file through getFile,
 * so if the folder cannot be created, the file goes straight into the external storage root.
 */
package android.media;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class FileUtil {

    public static final String TAG = "sdk.FileUtil";

    /**
     * Truncates any existing file instead of appending to it. The caller owns the returned stream
     * and must close it, which also flushes its buffer.
     */
    public static OutputStream createOutput(String aDirName, String aFilename)
            throws FileNotFoundException {

        File file = getFile(aDirName, aFilename);

        Log.d(TAG, "Opening output stream to " + file.getAbsolutePath());

        BufferedOutputStream out =
                new BufferedOutputStream(new FileOutputStream(file, /* append */false), 4048);

        return out;
    }

    /**
     * mkdirs runs only when the folder is missing. If it fails, the storage root is used instead,
     * so dir name "rec" and file name "a.pcm" give root/a.pcm.
     */
    private static File getFile(String aDirName, String aFilename) {
        File dir = new File(Environment.getExternalStorageDirectory(), aDirName);

        if (!dir.exists()) {

            boolean result = dir.mkdirs();

            if (!result) {
                Log.e(TAG, "Can't create directory" + dir.getAbsolutePath());
                dir = Environment.getExternalStorageDirectory();
            }
        }

        return new File(dir, aFilename);
    }

    /**
     * Writes aBuf from offset for length bytes and closes the stream in finally. Any exception,
     * including an out-of-range slice, is printed and swallowed, so the File is returned even when
     * nothing was written.
     */
    public static File writeBuffer(String aDirName, String aFilename, byte[] aBuf,
                                   boolean aAppend, int offset, int length) {

        File file = getFile(aDirName, aFilename);

        if (aBuf.length > 0x6400000) {
            Log.d(TAG, "Skipping writing file");
        }

        try {

            BufferedOutputStream out =
                    new BufferedOutputStream(new FileOutputStream(file, aAppend), 4048);

            try {
                // Only the requested slice of the array is written.
                out.write(aBuf, offset, length);
            }
            finally {
                out.close();
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return file;
    }

}
