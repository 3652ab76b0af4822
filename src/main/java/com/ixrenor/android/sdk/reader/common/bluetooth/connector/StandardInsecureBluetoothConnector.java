/*
 * Connects to a device's Serial Port Profile service over an insecure RFCOMM socket, which needs
 * no authenticated link key; if connect fails it closes the socket and rethrows.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth.connector;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.UUID;

@TargetApi(10)
public class StandardInsecureBluetoothConnector implements IBluetoothConnector {

    /**
     * Standard Serial Port Profile UUID, the same value the secure connector uses.
     */
    public static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    @Override
    public BluetoothSocket connect(BluetoothDevice aDevice) throws Exception {
        BluetoothSocket socket = aDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
        try {
            socket.connect();
            return socket;
        } catch (Exception e) {
            socket.close();
            throw e;
        }
    }
}
