/*
 * Callback interface with a single no-argument reconnect() method.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth;

public interface IRestartConnectionListener {
    public void reconnect();
}
