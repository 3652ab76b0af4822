/*
 * Collects, as interface constants that are implicitly public, static and final, the string keys
 * for the app's printer preferences, integer codes for which printer family is enabled, and arrays
 * that group related keys so they can be handled together.
 */
package com.melmetec.app;

public interface PrinterPreferences {
    String PRINTER_ENABLER = "printer_enabler";
    String ATOL_PREFIX = "atol";
    String SHTRIH_PREFIX = "shtrih";
    String VIKIPRINT_PREFIX = "viki";
    String NETWORK_PREFIX = "network";
    String PAUSE_AFTER_SLIP = "pause_after_slip";
    String DISABLE_ALL_PRINTERS = "";
    String PRINTER_SWITCH = "printer_enable";
    String ATOL = "atol_enable";
    String SHTRIH = "shtrih_m_enable";
    String VIKIPRINT = "vikiprint_enable";
    String OFD_SITE = "ofd_site";

    /**
     * -1 means no printer; 0 to 3 select one family, in the same order as the entries of
     * printerPrefix.
     */
    int PRINTER_DISABLED = -1;
    int ATOL_ENABLED = 0;
    int SHTRIH_ENABLED = 1;
    int VIKIPRINT_ENABLED = 2;
    int NETWORK_PRINTER_ENABLED = 3;

    String NETWORK_PRINTER = "network_printer_enabled";

    String PRINTER_SETTINGS_CATEGORY = "category";
    String PRINTER_SETTING_MODEL = "model";
    String PRINTER_SETTING_PROTOCOL = "protocol";
    String PRINTER_SETTING_CONNECT_TYPE = "port";
    String PRINTER_SETTING_PASSWORD = "password";
    String PRINTER_SETTING_BAUDRATE = "baudrate";
    String PRINTER_SETTING_ADDRESS_TCPIP = "address_tcpip";
    String PRINTER_SETTING_ADDRESS_TTY = "address_tty";
    String PRINTER_SETTING_ADDRESS_USB = "address_usb";
    String PRINTER_SETTING_ADDRESS_BLUETOOTH = "address_bluetooth";
    String PRINTER_SETTING_PRINT_BARCODE = "barcode_type";
    String PRINTER_TEST_CONNECTION = "test_connection";
    String PRINTER_SETTING_GET_CHECK_INFO = "get_check_info";
    String PRINTER_RESET_SETTINGS = "reset_settings";

    /**
     * Twelve setting keys, from PRINTER_ENABLER to PRINTER_RESET_SETTINGS, kept in this order
     * rather than declaration order, with the USB and Bluetooth addresses before TCP/IP.
     */
    String[] printerSettings = new String[] {PRINTER_ENABLER, PRINTER_SETTING_MODEL, PRINTER_SETTING_PROTOCOL,
            PRINTER_SETTING_CONNECT_TYPE, PRINTER_SETTING_PASSWORD, PRINTER_SETTING_BAUDRATE, PRINTER_SETTING_ADDRESS_USB,
            PRINTER_SETTING_ADDRESS_BLUETOOTH, PRINTER_SETTING_ADDRESS_TCPIP, PRINTER_SETTING_PRINT_BARCODE,
            PRINTER_SETTING_GET_CHECK_INFO, PRINTER_RESET_SETTINGS};

    /**
     * The printer switch key, one enable key per printer family and the OFD site key, six in all.
     */
    String[] printersListPreference = new String[] {PRINTER_SWITCH, ATOL, SHTRIH, VIKIPRINT, NETWORK_PRINTER, OFD_SITE};
    /**
     * Positions match the *_ENABLED codes: index 0 is atol, 1 shtrih, 2 viki and 3 network.
     */
    String[] printerPrefix = new String[] {ATOL_PREFIX, SHTRIH_PREFIX, VIKIPRINT_PREFIX, NETWORK_PREFIX};
}
