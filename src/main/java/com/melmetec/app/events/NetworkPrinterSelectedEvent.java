/*
 * Event carrying the NetworkPrinterSettings given at construction. The field is package-private,
 * so code in the same package can read or replace it without the getter.
 */
package com.melmetec.app.events;

import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;

public class NetworkPrinterSelectedEvent {
    NetworkPrinterSettings networkPrinterSettings;

    public NetworkPrinterSelectedEvent(NetworkPrinterSettings networkPrinterSettings) {
        this.networkPrinterSettings = networkPrinterSettings;
    }



    public
    NetworkPrinterSettings getNetworkPrinterSettings() {
        return networkPrinterSettings;
    }
}
