/*
 * Immutable-code value that pairs a scanned string with a Kind; the scanner service picks the kind
 * when it builds one.
 */
package com.melmetec.app.hardware;

import android.support.annotation.NonNull;

public class Barcode {
    public enum Kind {
        ORDER, PAYMENT, PRODUCT, EXCISE_MARK
    }

    private Kind kind;
    private String code;

    Barcode(@NonNull Kind kind, @NonNull String code) {
        this.kind = kind;
        this.code = code;
    }

    @NonNull
    public Kind getKind() {
        return kind;
    }

    /**
     * The kind can be changed later, but the code stays as given to the constructor.
     */
    public void setKind(@NonNull Kind kind) {
        this.kind = kind;
    }

    @NonNull
    public String getCode() {
        return code;
    }
}
