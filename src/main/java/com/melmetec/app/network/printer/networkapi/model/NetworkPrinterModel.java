package com.melmetec.app.network.printer.networkapi.model;

/**
 * A printer that the print server lists: its id, name, whether it has a knife to cut the paper,
 * and the hash that identifies it when the printer is looked for again.
 */
public class NetworkPrinterModel {

    private String id;
    private String name;
    private boolean isKnifePresent;
    private String hash;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isKnifePresent() {
        return isKnifePresent;
    }

    public String getHash() {
        return hash;
    }
}
