package com.melmetec.app.hardware.printer.settings;

/**
 * How the network printer is looked for: search type 0 searches the local network automatically,
 * any other type goes to the address typed in the settings. The port is the printer's HTTP port
 * in both cases. Stored as JSON by RetailAppSettingsImpl.
 */
public class NetworkPrinterSearchSettings {
    private int searchType = 0;
    private String address = "";
    private String port = "8080";

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
