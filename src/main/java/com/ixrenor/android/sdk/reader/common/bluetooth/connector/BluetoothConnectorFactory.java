/*
 * Builds an ordered list of Bluetooth connectors: the secure service-record connector first, then
 * the insecure and reflective channel-1 connectors on API 10 and above.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth.connector;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class BluetoothConnectorFactory {
    public static List<IBluetoothConnector> createConnectors() {
        List<IBluetoothConnector> connectors = new ArrayList<IBluetoothConnector>();
        connectors.add(new StandardSecureBluetoothConnector());
        // GINGERBREAD_MR1 is API 10, the level the insecure connector targets; below it the list
        // holds only the secure connector.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            connectors.add(new StandardInsecureBluetoothConnector());
            connectors.add(new CreateRfcommSocketBluetoothConnector());
        }
        return connectors;
    }
}
