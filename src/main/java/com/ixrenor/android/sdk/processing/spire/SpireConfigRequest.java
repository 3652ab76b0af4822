/*
 * Holds a single reader identifier that cannot be changed after construction, and prints it quoted
 * in toString.
 */
package com.ixrenor.android.sdk.processing.spire;

public class SpireConfigRequest {
    public final String readerId;

    public SpireConfigRequest(String readerId) {
        this.readerId = readerId;
    }

    @Override
    public String toString() {
        return "SpireConfigRequest{" +
                "readerId='" + readerId + '\'' +
                '}';
    }
}
