package com.melmetec.printerlib.vikiprint;

/**
 * How the VikiPrint device is reached. Printing a CODE_128 picture works over these three
 * connections (VikiPrint.printCode128).
 */
public enum VikiConnectType {
    RASPBERRY_PPP,
    ANDROID_PPP,
    ANDROID_DIRECT
}
