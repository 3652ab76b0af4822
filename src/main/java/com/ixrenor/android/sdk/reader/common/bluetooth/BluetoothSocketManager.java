/*
 * Opens a socket to an already paired device chosen by MAC address. createSocket checks that the
 * default adapter exists and is enabled. It then picks the first bonded device whose address the
 * filter accepts. Last, it tries every connector in order, for two rounds, and returns the first
 * socket obtained.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.reader.common.bluetooth.connector.BluetoothConnectorFactory;
import com.ixrenor.android.sdk.reader.common.bluetooth.connector.IBluetoothConnector;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.util.List;
import java.util.Set;

public class BluetoothSocketManager {

    private final static ILogger LOG = LoggerUtil.create(BluetoothSocketManager.class);

    /**
     * Receives each paired device's address string as returned by getAddress, and returns true to
     * select that device.
     */
    public interface IMacFilter {
        public boolean accept(String aMac);
    }

    public BluetoothSocket createSocket(final IMacFilter aFilter) throws Exception {

        List<IBluetoothConnector> connectors = BluetoothConnectorFactory.createConnectors();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter==null || !bluetoothAdapter.isEnabled()) {
            throw new IllegalStateException("Bluetooth adapter not enabled");
        }

        // find paired
        BluetoothDevice foundDevice = null;
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        if(pairedDevices == null) {
            throw new IllegalStateException("No paired devices");
        }
        // Iteration follows the order of the returned set, so when several devices pass the
        // filter, that order decides which one is chosen.
        for (BluetoothDevice device : pairedDevices) {
            String address = device.getAddress();
            if (aFilter.accept(address)) {
                foundDevice = device;
                break;
            }
        }

        if(foundDevice == null) {
            throw new IllegalArgumentException("Device not found");
        }

        // With three connectors, for example, up to six connect attempts are made. The same
        // connector objects are reused in both rounds, and each failure is only logged.
        for(int i=0;i<2;i++) {
            LOG.debug("Attempt {}", i+1);
            for (IBluetoothConnector connector : connectors) {
                String connectorName = connector.getClass().getSimpleName();
                try {
                    LOG.debug("{}: connecting ...", connectorName);
                    BluetoothSocket socket = connector.connect(foundDevice);
                    LOG.debug("{}: OK", connectorName);
                    return socket;
                }
                catch (Exception e) {
                    LOG.warn("_{}: {} ", connectorName, e.getMessage());
                }
            }
        }

        throw new IllegalStateException("Can't connect to device");

    }


}
