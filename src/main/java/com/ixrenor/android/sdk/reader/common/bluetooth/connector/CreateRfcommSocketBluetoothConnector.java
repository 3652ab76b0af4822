/*
 * Opens an RFCOMM socket on fixed channel 1 by calling BluetoothDevice's hidden
 * createRfcommSocket(int) through reflection, so no service-record UUID lookup is involved.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth.connector;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.lang.reflect.Method;

@TargetApi(5)
public class CreateRfcommSocketBluetoothConnector implements IBluetoothConnector {

    @Override
    public BluetoothSocket connect(BluetoothDevice aDevice) throws Exception {
        // getMethod throws NoSuchMethodException if the runtime class lacks this method, and that
        // exception reaches the caller.
        Method method = aDevice.getClass().getMethod("createRfcommSocket", int.class);
        BluetoothSocket socket = (BluetoothSocket) method.invoke(aDevice, 1);
        try {
            socket.connect();
            return socket;
        } catch (Exception e) {
            // Closing before rethrowing releases the failed socket, and the caller still gets the
            // original exception.
            socket.close();
            throw e;
        }
    }

}
