/*
 * Callback for a finished file read; the error is null on success.
 */
package com.ixrenor.android.sdk.reader.miura.listener;

import java.io.File;

public interface IFileReadCompletion {

    enum Error {
        NOT_FOUND,
        READ_ERROR,
    }

    void complete(File aFile, long aSize, Error aError);
}
