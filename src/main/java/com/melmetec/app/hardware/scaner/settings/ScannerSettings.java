/*
 * Holds the scanner preferences with defaults: disabled, USB or Bluetooth connection, offers added
 * to the card, and available everywhere. Every setter stores its value and then calls
 * saveSettings, so each single change is handed to the app-wide settings at once and no separate
 * save step is needed.
 */
package com.melmetec.app.hardware.scaner.settings;

import com.melmetec.app.RetailApp;

public class ScannerSettings {
    private boolean isEnabled = false;
    private ScannerConnectionType connectionType = ScannerConnectionType.USB_OR_BLUETOOTH;
    private boolean isAddOfferInCard = true;
    private boolean isAvailableEverywhere = true;
    private String ipAddress = "192.168.0.240";

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
        saveSettings();
    }

    public ScannerConnectionType getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(ScannerConnectionType connectionType) {
        this.connectionType = connectionType;
        saveSettings();
    }

    public boolean isAddOfferInCard() {
        return isAddOfferInCard;
    }

    public void setAddOfferInCard(boolean addOfferInCard) {
        isAddOfferInCard = addOfferInCard;
        saveSettings();
    }

    public boolean isAvailableEverywhere() {
        return isAvailableEverywhere;
    }

    public void setAvailableEverywhere(boolean availableEverywhere) {
        isAvailableEverywhere = availableEverywhere;
        saveSettings();
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
        saveSettings();
    }

    /**
     * Passes this same instance to the app settings holder; within this class it is the only way a
     * change leaves the object.
     */
    private void saveSettings() {
        RetailApp.getInstance().getSettings().setScannerSettings(this);
    }
}
