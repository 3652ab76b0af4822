/*
 * One way of opening an already connected Bluetooth socket to a device; failures are thrown.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth.connector;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

public interface IBluetoothConnector {
    BluetoothSocket connect(BluetoothDevice aDevice) throws Exception;
}
