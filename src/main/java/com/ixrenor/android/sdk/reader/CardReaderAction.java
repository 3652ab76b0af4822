/*
 * Two reader actions: serial number with PAN, or PAN only.
 */
package com.ixrenor.android.sdk.reader;

public enum CardReaderAction {
    GET_SERIAL_NUMBER_AND_PAN,

    GET_ONLY_PAN
}
