/*
 * Opens an RFCOMM Bluetooth socket to a given device and exposes its streams as a Transport.
 * connect() must run first: it builds the socket, trying the service-record UUID and then a
 * reflective channel-1 socket, and stores it in paxSocket, which the stream getters and close()
 * then use directly.
 */
package com.melmetec.app.transport.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import com.melmetec.app.R;
import com.melmetec.inpas.transport.Transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BluetoothTransport implements Transport {

    private final Logger log = LoggerFactory.getLogger(getClass());

    private BluetoothSocket paxSocket;

    private BluetoothDevice device;

    /**
     * UUID string handed to createRfcommSocketToServiceRecord to find the remote service.
     */
    private static final String MY_UUID = "00001101-0000-1000-8000-00805F9B34FB";

    private Context context;

    public BluetoothTransport(BluetoothDevice device) {
        this.device = device;
    }

    /**
     * The context is used only to build the error message when no socket could be created.
     */
    public BluetoothTransport(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    /**
     * Returns null when both the UUID lookup and the reflective fallback fail; connect() treats
     * null as a connection error.
     */
    private BluetoothSocket getPaxSocket() {
        BluetoothSocket socket;
        log.error("Name: {}", device.getName());
        log.error("Address: {}", device.getAddress());

        try {
            socket = device.createRfcommSocketToServiceRecord(UUID.fromString(MY_UUID));
        } catch (Throwable exception) {
            log.error("creating pax socket", exception);

            // Fall back to the hidden RFCOMM channel 1 socket
            try {
                Method method = device.getClass().getMethod("createRfcommSocket", int.class);
                socket = (BluetoothSocket) method.invoke(device, 1);
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException throwable) {
                log.error("creating pax socket", throwable);
                socket = null;
            }
        }
        return socket;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return paxSocket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        return paxSocket.getOutputStream();
    }

    /**
     * Failures, including a null socket, are logged and not rethrown, so connect() returns
     * normally either way and paxSocket may be unconnected or null afterwards.
     */
    @Override
    public void connect() {
        paxSocket = getPaxSocket();

        try {
            if (paxSocket != null) {
                paxSocket.connect();
            } else {
                throw new IOException(context != null
                        ? context.getString(R.string.error_connection_to_bluetooth_device)
                        : "Bluetooth socket could not be created");
            }
        } catch (IOException e) {
            log.error("Error: " ,e);
        }
    }

    @Override
    public void close() {
        try {
            if (paxSocket != null) {
                paxSocket.close();
            }
        } catch (IOException e) {
            log.error("Error: " ,e);
        }
    }
}
