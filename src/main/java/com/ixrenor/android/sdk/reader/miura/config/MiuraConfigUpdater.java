/*
 * Decides whether a configuration update is pending by looking in a local update directory. Its
 * entries are sorted by path, and the last one supplies the files to apply. A missing path, a
 * non-directory, an empty directory, or an empty last entry means nothing to update.
 */
package com.ixrenor.android.sdk.reader.miura.config;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.File;
import java.util.Arrays;

public class MiuraConfigUpdater {

    private static final ILogger LOG = LoggerUtil.create(MiuraConfigUpdater.class);
    public static final  File[]  EMPTY_FILES = new File[0];

    private final File updateDir;

    public MiuraConfigUpdater(File aDir) {
        updateDir = aDir;
    }

    public boolean needUpdate() {
        LOG.debug("Checking update dir {} for files", updateDir.getAbsolutePath());

        if(!updateDir.exists()) {
            LOG.debug("{} does not exist", updateDir.getAbsolutePath());
            return false;
        }

        if(!updateDir.isDirectory()) {
            LOG.debug("{} is not directory", updateDir.getAbsolutePath());
            return false;
        }

        File[] files = findFilesToUpdate();

        return files.length != 0;
    }

    public File[] findFilesToUpdate() {
        // listFiles returns null when the path is not a directory or cannot be read; that case is
        // treated like an empty result.
        File[] dirs = updateDir.listFiles();
        if(dirs == null || dirs.length == 0) return EMPTY_FILES;

        Arrays.sort(dirs);

        // the last directory in sorted order holds the files to apply
        File updateDir = dirs[dirs.length - 1];
        // If the last sorted entry is a plain file, listFiles returns null and the warning path
        // applies.
        File[] files = updateDir.listFiles();
        if(files == null || files.length == 0) {
            LOG.warn("{} has no files", updateDir.getAbsolutePath());
            return EMPTY_FILES;
        }

        return files;
    }

    public boolean needServerRequest() {
        return true;
    }
}
