/*
 * Turns the stored terminal connection settings into a live Transport. The private helper reads
 * InpasSettings and builds USB or Bluetooth parameters through InpasSettingsFactory. getTransport
 * then checks the concrete settings type. It builds either a BluetoothTransport for the device
 * found by the stored address, or an InpasUsb bound to the context with vendor id, product id and
 * baud rate. Any other result ends in an IOException.
 */
package com.melmetec.app.hardware.inpas;

import android.content.Context;

import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.app.transport.bluetooth.BluetoothTransport;
import com.melmetec.app.transport.settings.InpasBluetoothSettings;
import com.melmetec.app.transport.settings.InpasSettingsFactory;
import com.melmetec.app.transport.settings.InpasSettingsInterface;
import com.melmetec.app.transport.settings.InpasUsbSettings;
import com.melmetec.app.transport.usb.InpasUsb;
import com.melmetec.inpas.transport.Transport;
import com.melmetec.printerlib.ConnectingType;
import com.renvanix.bluetooth.BluetoothParams;

import java.io.IOException;

class InpasDeviceSettings {

    /**
     * The connection type never reaches the switch as null, because the getter falls back to
     * BLUETOOTH; that value and any unlisted one share the Bluetooth branch.
     */
    private static InpasSettingsInterface getInpasSettings() {
        InpasSettingsInterface sif = null;

        InpasSettings settings = InpasSettings.get();
        switch (settings.getConnectionType()) {
            case USB:
                // The stored USB address is parsed as two hex ids. If it is missing or has the
                // wrong number of parts, the array is {0, 0}, so the factory receives zero ids
                // rather than this method failing.
                int[] ids = settings.getAddressUsbAsArray();
                int baudrate = settings.getBaudrate();
                sif = InpasSettingsFactory.createUsb(ids[0], ids[1], baudrate);
                break;
            case BLUETOOTH:
            default:
                sif = InpasSettingsFactory.createBluetooth(InpasSettings.get().getAddressBluetooth());
                break;
        }

        return sif;
    }


    /**
     * The context is used only on the USB path; callers must handle the IOException, which
     * InpasResult.getInpasMediator rewraps.
     */
    static Transport getTransport(Context context) throws IOException {
        InpasSettingsInterface transportSettings = getInpasSettings();

        Transport transport = null;
        if (transportSettings instanceof InpasBluetoothSettings) {
            InpasBluetoothSettings bluetoothSettings = (InpasBluetoothSettings) transportSettings;
            transport = new BluetoothTransport(
                    BluetoothParams.getBluetoothDeviceByAddress(bluetoothSettings.getAddress())
            );
        } else if (transportSettings instanceof InpasUsbSettings) {
            InpasUsbSettings usbSettings = (InpasUsbSettings) transportSettings;
            transport = new InpasUsb(
                    context,
                    usbSettings.getVendorId(),
                    usbSettings.getProductId(),
                    usbSettings.getBaudRate()
            );
        } else {
            // Reached when the helper returns null or a settings object that is neither
            // InpasBluetoothSettings nor InpasUsbSettings.
            throw new IOException("Transport value is null");
        }

        return transport;
    }

}
