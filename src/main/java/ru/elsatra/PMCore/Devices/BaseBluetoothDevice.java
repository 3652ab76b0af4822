/*
 * Opens a serial link to a paired Bluetooth device chosen by its exact name, and hands the
 * socket's streams to subclasses through InputStream and OutputStream. ConnectBluetoothDevice must
 * succeed before either stream is used. Disconnect closes the socket and allows a later reconnect.
 * Errors reach BaseEvents only through onErrorOccured, which does nothing while no listener is
 * set.
 */
package ru.elsatra.PMCore.Devices;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.util.UUID;

/**
 * Устройство на Bluetooth (SPP): находит сопряжённое устройство по имени и открывает его потоки.
 */
public class BaseBluetoothDevice {
    /** Serial Port Profile */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public interface BaseErrorEvents {
        void ErrorOccured(String error_message);
    }

    public BaseErrorEvents BaseEvents;

    protected java.io.InputStream InputStream;
    protected java.io.OutputStream OutputStream;

    protected final String btDevName;
    private BluetoothSocket socket;

    public BaseBluetoothDevice(String btDevName) {
        this.btDevName = btDevName;
    }

    /**
     * Takes the first bonded device whose name equals btDevName. connect() blocks until the link
     * is up or throws. A missing adapter or no matching name ends in IOException.
     */
    protected void ConnectBluetoothDevice() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new IOException("No Bluetooth on this device");
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (btDevName.equals(device.getName())) {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                socket.connect();
                InputStream = socket.getInputStream();
                OutputStream = socket.getOutputStream();
                return;
            }
        }
        throw new IOException("Device " + btDevName + " is not paired");
    }

    /**
     * Does nothing before a connection or when called a second time, since socket is then null.
     * The stream fields keep their last values.
     */
    public void Disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
    }

    protected void onErrorOccured(String error_message) {
        if (BaseEvents != null) {
            BaseEvents.ErrorOccured(error_message);
        }
    }
}
