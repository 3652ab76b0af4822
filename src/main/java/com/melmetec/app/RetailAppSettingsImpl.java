/*
 * Stores and reads retail point-of-sale settings in the shared preferences inherited from
 * AppSettingsImpl, with one key per value. Flags and numbers go straight through getBoolean,
 * getInt and getLong with a default chosen per key. Compound settings objects are written as JSON
 * with a fresh Gson and parsed back, falling back to a newly built default object when the key is
 * absent. Several getters derive their answer from other stored values: the stored printer number
 * selects direct or network printer settings and the barcode type, and a saved timestamp decides
 * whether an earlier network-printer search result is still returned. Every setter commits through
 * apply(), so later reads in the same process see the new value at once while the disk write
 * happens in the background.
 */
package com.melmetec.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSearchSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.icore.AppSettingsImpl;
import com.melmetec.icore.model.settings.AlcoholSettings;
import com.melmetec.printerlib.barcodes.BarcodeTypes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Package-private, so instances are created only inside com.melmetec.app. All state lives in the
 * inherited preferences field, so two instances built over the same Context read and write the
 * same values.
 */
class RetailAppSettingsImpl extends AppSettingsImpl implements RetailAppSettings {

    /**
     * Default returned when the shift id or taxation system id has never been stored;
     * shouldUsePrinter compares the printer number against it, and that getter also defaults to
     * -1.
     */
    public static final int UNDEFINED = -1;

    private static final String ALREADY_SYNCED_OPERATIONS_AND_ORDERS = "ALREADY_SYNCED_OPERATIONS_AND_ORDERS";

    /**
     * Keys for the two AlcoholSettings JSON strings; both are read through the shared
     * getAlcoholSettings helper, so an unset key yields the same default times for either.
     */
    private static final String ALCOHOL = "alcohol";
    private static final String WEAK_ALCOHOL = "weak_alcohol";

    private static final String SHIFT_REACTIVATED = "shift.reactivated";
    private static final String SHIFT_HARD_CLOSE = "shift.hardClose";
    private static final String SHIFT_AUTO_OPEN = "shift.autoOpen";

    private static final String INPAS_SETTINGS = "inpas_settings";

    private static final String SCANNING_MODE = "scanning";

    private static final String IS_ADD_PRODUCT_TO_CART_AFTER_SCANNING = "isAddProductToCartAfterScanning";

    private static final String SHIFT_ID = "shiftId";
    private static final String SYSTEM_OF_TAXATION_ID = "systemOfTaxationId";

    private static final String SOFTWARE_SHIFT_NUMBER = "softwareShiftNumber";
    private static final String HARDWARE_SHIFT_NUMBER = "hardwareShiftNumber";

    private static final String SHIFT_OPENED_TIME = "shiftOpenedTime";

    private static final String SOFTWARE_SHIFT_STATE = "softwareShiftState";
    private static final String HARDWARE_SHIFT_STATE = "hardwareShiftState";

    private static final String DRAWER_ENABLED = "drawer.enabled";
    private static final String DRAWER_AUTO_OPEN = "drawer.autoOpen";

    private static final String EGAIS_ENABLED = "egais.enabled";
    private static final String NETWORK_EGAIS_ADDRESS = "egais.address";
    private static final String MIURA_END_POINT = "miura.end_point";
    private static final String OFD_SITE = "ofd.site";

    private static final String VERSION_CODE = "version_code";
    private static final String PRINTER = "printer";

    private static final String FAST_ADD_TO_CART = "fastAddToCart";

    private static final String FORCE_DISPLAY_OFFERS_BY_CATEGORY = "force_display_offers_by_category";
    private static final String DISPLAY_OFFERS_BY_CATEGORY = "display_offers_by_category";

    private static final String WEIGHT_GOODS_PREFIX = "weight_goods_prefix";
    private static final String WEIGHT_GOODS_CODE_DIGITS = "weight_goods_code_digits";
    private static final String WEIGHT_GOODS_FRACTIONAL_DIGITS = "weight_goods_fractional_digits";
    private static final String WEIGHT_GOODS_DETECTION = "weight_goods_detection";

    private static final String SCANNER_SETTINGS = "scanner_settings";

    /**
     * Suffix appended to a per-printer prefix in setUsbPrinterSettings and getUsbPrinterSettings,
     * so each direct printer number gets its own key.
     */
    private static final String PRINTER_USB_SETTINGS = ".settings";
    private static final String SHOW_HELPER = "show_helper";
    private static final String MINIMIZE_CATALOG_BY_TYPE = "private static final String";


    /**
     * Only hands the Context to the superclass; the preferences object used by every method here
     * comes from there.
     */
    RetailAppSettingsImpl(Context context) {
        super(context);
    }

    //---------------------------------------------------------------------------------------------
    // ALCOHOL
    //---------------------------------------------------------------------------------------------

    @Override
    public void setAlcohol(AlcoholSettings settings) {
        // Serializes the whole object, so each call replaces the earlier JSON instead of merging
        // fields into it.
        String alcoholJson = new Gson().toJson(settings);
        preferences.edit().putString(ALCOHOL, alcoholJson).apply();
    }

    @Override
    public void setWeakAlcohol(AlcoholSettings settings) {
        String weakAlcoholJson = new Gson().toJson(settings);
        preferences.edit().putString(WEAK_ALCOHOL, weakAlcoholJson).apply();
    }

    @Override
    public AlcoholSettings getAlcoholSettings() {
        return getAlcoholSettings(preferences, ALCOHOL);
    }

    /**
     * Shared reader for both alcohol keys. With nothing stored it builds a new AlcoholSettings
     * with fixed start and end times; otherwise it parses the stored JSON with Gson, and a parse
     * error is not caught here, so it reaches the caller.
     */
    private static AlcoholSettings getAlcoholSettings(SharedPreferences preferences, String key) {
        AlcoholSettings alcoholSettings;
        String alcoholJson = preferences.getString(key, null);
        if (alcoholJson == null) {
            alcoholSettings = new AlcoholSettings();
            // 32400000 ms is 9 hours and 82800000 ms is 23 hours after the epoch; a Date holds
            // that instant, so the clock time seen depends on the time zone used to format it.
            alcoholSettings.setStartTime(new Date(32400000));
            alcoholSettings.setEndTime(new Date(82800000));
        } else {
            alcoholSettings = new Gson().fromJson(alcoholJson, AlcoholSettings.class);
        }
        return alcoholSettings;
    }

    @Override
    public AlcoholSettings getWeakAlcoholSettings() {
        return getAlcoholSettings(preferences, WEAK_ALCOHOL);
    }


    /**
     * The key is a literal string; with nothing stored under it the answer is false.
     */
    @Override
    public boolean isNeedDelayAfterSlip() {
        return preferences.getBoolean("pause_after_slip", false);
    }


    //---------------------------------------------------------------------------------------------
    // shift settings
    //---------------------------------------------------------------------------------------------

    @Override
    public void setShiftReactivated(boolean reactivated) {
        // Read back by isShiftReactivated, which returns false when the key is unset.
        preferences.edit().putBoolean(SHIFT_REACTIVATED, reactivated).apply();
    }

    @Override
    public boolean isShiftReactivated() {
        return preferences.getBoolean(SHIFT_REACTIVATED, false);
    }

    @Override
    public void setShiftHardClose(boolean hardClose) {
        preferences.edit().putBoolean(SHIFT_HARD_CLOSE, hardClose).apply();
    }

    /**
     * Defaults to true, so hard close stays on until it is explicitly stored as false.
     */
    @Override
    public boolean isShiftHardClose() {
        return preferences.getBoolean(SHIFT_HARD_CLOSE, true);
    }

    @Override
    public void setShiftAutoOpen(boolean shiftAutoOpen) {
        preferences.edit().putBoolean(SHIFT_AUTO_OPEN, shiftAutoOpen).apply();
    }

    /**
     * Also defaults to true when never written.
     */
    @Override
    public boolean isShiftAutoOpen() {
        return preferences.getBoolean(SHIFT_AUTO_OPEN, true);
    }

    //---------------------------------------------------------------------------------------------
    // drawer settings
    //---------------------------------------------------------------------------------------------

    @Override
    public void setDrawerEnabled(boolean drawerEnabled) {
        preferences.edit().putBoolean(DRAWER_ENABLED, drawerEnabled).apply();
    }

    @Override
    public boolean isDrawerEnabled() {
        return preferences.getBoolean(DRAWER_ENABLED, false);
    }

    @Override
    public void setDrawerAutoOpen(boolean autoOpen) {
        preferences.edit().putBoolean(DRAWER_AUTO_OPEN, autoOpen).apply();
    }

    /**
     * Auto-open defaults to true even though the drawer itself defaults to disabled, so enabling
     * the drawer alone also turns auto-open on.
     */
    @Override
    public boolean isDrawerAutoOpen() {
        return preferences.getBoolean(DRAWER_AUTO_OPEN, true);
    }

    //---------------------------------------------------------------------------------------------
    // egais settings
    //---------------------------------------------------------------------------------------------

    @Override
    public void setEgaisEnabled(Boolean enabled) {
        // The Boolean argument is auto-unboxed for putBoolean, so passing null throws
        // NullPointerException before anything is written.
        preferences.edit().putBoolean(EGAIS_ENABLED, enabled).apply();
    }

    @Override
    public boolean isEgaisEnabled() {
        return preferences.getBoolean(EGAIS_ENABLED, false);
    }


    @Override
    public void setNetworkEgaisAddress(String address) {
        preferences.edit().putString(NETWORK_EGAIS_ADDRESS, address).apply();
    }

    @Override
    public String getNetworkEgaisAddress() {
        String result = null;
        String address = preferences.getString(NETWORK_EGAIS_ADDRESS, null);
        if (address != null) {
            // Both indexes are taken before the scheme is prepended, which is enough here: the
            // comparison below only asks whether the last colon is the one inside "://".
            int port = address.lastIndexOf(":");
            int schema = address.indexOf("://");
            if (schema == -1) {
                address = "http://" + address;
            }
            if (schema == port) {
                address += ":8080";
            }
            result = address;
        }
        return result;
    }

    @Override
    public void setPrinterOFDAddress(String url) {
        preferences.edit().putString(OFD_SITE, url).apply();
    }

    /**
     * Returns an empty string rather than null when no OFD address is stored.
     */
    @Override
    public String getPrinterOFDAddress() {
        return preferences.getString(OFD_SITE, "");
    }

    /**
     * The caller chooses the key, so these entries share one namespace with every constant key in
     * this class; a matching name overwrites that setting.
     */
    @Override
    public void setPayMeSetting(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getPayMeSetting(String key) {
        return preferences.getString(key, "");
    }

    @Override
    public void setMiuraEndpoint(int endPoint) {
        preferences.edit().putInt(MIURA_END_POINT, endPoint).apply();
    }

    /**
     * -1 is returned while no endpoint has been stored.
     */
    @Override
    public int getMiuraEndpoint() {
        return preferences.getInt(MIURA_END_POINT, -1);
    }

    @Override
    public void setPreviousVersionCode(int value) {
        preferences.edit().putInt(VERSION_CODE, value).apply();
    }

    /**
     * -1 until a version code has been stored.
     */
    @Override
    public int getPreviousVersionCode() {
        return preferences.getInt(VERSION_CODE, -1);
    }

    @Override
    public void setPrinterNumber(int number) {
        preferences.edit().putInt(PRINTER, number).apply();
    }

    /**
     * -1 (UNDEFINED) means no printer is chosen. getUsbPrinterSettings maps 0 to 2 to direct
     * printer settings, and getBarcodeType additionally treats 3 as the network printer.
     */
    @Override
    public int getPrinterNumber() {
        return preferences.getInt(PRINTER, -1);
    }

    /**
     * Uses a literal key that setNetworkPrinterSettings writes with the same spelling. A missing
     * value, or JSON that raises JsonSyntaxException, gives a default-constructed
     * NetworkPrinterSettings.
     */
    @Override
    public NetworkPrinterSettings getNetworkPrinterSettings() {
        NetworkPrinterSettings settings;
        String printerJson = preferences.getString("WiFiPrinterSettings", null);
        if(printerJson == null) {
            settings = new NetworkPrinterSettings();
        }else {
            try {
                settings = new Gson().fromJson(printerJson, NetworkPrinterSettings.class);
            } catch (JsonSyntaxException e){
                e.printStackTrace();
                settings = new NetworkPrinterSettings();
            }
        }
        return settings;
    }

    /**
     * Whole-object JSON overwrite of the key read by getNetworkPrinterSettings.
     */
    @Override
    public void setNetworkPrinterSettings(NetworkPrinterSettings settings) {
        String printerJson = new Gson().toJson(settings);
        preferences.edit().putString("WiFiPrinterSettings", printerJson).apply();
    }

    /**
     * Same read-with-fallback pattern as the single network printer, under its own literal key.
     */
    @Override
    public NetworkPrinterSearchSettings getNetworkPrinterSearchSettings() {
        NetworkPrinterSearchSettings settings;
        String printerJson = preferences.getString("NetworkPrinterSearchSettings", null);
        if(printerJson == null) {
            settings = new NetworkPrinterSearchSettings();
        }else {
            try {
                settings = new Gson().fromJson(printerJson, NetworkPrinterSearchSettings.class);
            } catch (JsonSyntaxException e){
                e.printStackTrace();
                settings = new NetworkPrinterSearchSettings();
            }
        }
        return settings;
    }

    @Override
    public void setNetworkPrinterSearchSettings(NetworkPrinterSearchSettings settings) {
        String printersJson = new Gson().toJson(settings);
        preferences.edit().putString("NetworkPrinterSearchSettings", printersJson).apply();
    }

    /**
     * Records the current time next to the list so getNetworkPrintersFound can expire it. The two
     * values are written in two separate edits, each with its own apply().
     */
    @Override
    public void setNetworkPrintersFound(List<NetworkPrinterSettings> networkPrinterSettingsList) {
        preferences.edit().putLong("LAST_TIME_UPDATE_NETWORK_PRINTERS", new Date().getTime()).apply();
        preferences.edit().putString("SAVED_NETWORK_PRINTERS", new Gson().toJson(networkPrinterSettingsList)).apply();
    }

    /**
     * Returns the saved search results only while they are at most ten minutes old. An unset
     * timestamp defaults to now, which gives an age of zero; the else branch then finds no saved
     * JSON and returns an empty list.
     */
    @Override
    @NonNull
    public List<NetworkPrinterSettings> getNetworkPrintersFound() {
        List<NetworkPrinterSettings> result;
        long now = new Date().getTime();
        long lastTime = preferences.getLong("LAST_TIME_UPDATE_NETWORK_PRINTERS", now);
        long time = now - lastTime;

        // An age of exactly 600000 ms still counts as fresh; only a strictly longer age clears the
        // saved list.
        if (time > 10 * 60 * 1000) { // если прошло больше 10 минут после последнего поиска, то результаты сохранения сбрасываем

            // Clearing also stamps the current time, so a call within the next ten minutes reads
            // the stored empty list instead of clearing again.
            setNetworkPrintersFound(new ArrayList<NetworkPrinterSettings>());
            result = new ArrayList<>();

        } else {
            String printersJson = preferences.getString("SAVED_NETWORK_PRINTERS", null);
            if (printersJson == null) {
                result = new ArrayList<>();
            } else {
                try {
                    // The anonymous TypeToken subclass keeps the generic element type at runtime,
                    // so Gson builds NetworkPrinterSettings elements rather than generic maps.
                    Type type = new TypeToken<ArrayList<NetworkPrinterSettings>>() {
                    }.getType();
                    result = new Gson().fromJson(printersJson, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    result = new ArrayList<>();
                }
            }
        }
        return result;
    }

    @Override
    public void setFastAddToCart(Boolean fastAddToCart) {
        // The Boolean argument is unboxed, so null throws NullPointerException.
        preferences.edit().putBoolean(FAST_ADD_TO_CART, fastAddToCart).apply();
    }

    @Override
    public void setForceDisplayOffersByCategory(boolean forceDisplayOffersByCategory) {
        preferences.edit().putBoolean(FORCE_DISPLAY_OFFERS_BY_CATEGORY, forceDisplayOffersByCategory).apply();
    }

    @Override
    public void setDisplayOffersByCategory(boolean displayOffersByCategory) {
        preferences.edit().putBoolean(DISPLAY_OFFERS_BY_CATEGORY, displayOffersByCategory).apply();
    }

    @Override
    public void setMinimizeCatalogByType(boolean minimizeCatalogByType) {
        preferences.edit().putBoolean(MINIMIZE_CATALOG_BY_TYPE, minimizeCatalogByType).apply();
    }

    //---------------------------------------------------------------------------------------------
    // Bill settings
    //---------------------------------------------------------------------------------------------

    @Override
    public boolean isFastAddToCart() {
        // Defaults to true when unset.
        return preferences.getBoolean(FAST_ADD_TO_CART, true);
    }

    @Override
    public boolean isForceDisplayOffersByCategory() {
        return preferences.getBoolean(FORCE_DISPLAY_OFFERS_BY_CATEGORY, false);
    }

    /**
     * Defaults to true, while the forced variant above defaults to false.
     */
    @Override
    public boolean isDisplayOffersByCategory() {
        return preferences.getBoolean(DISPLAY_OFFERS_BY_CATEGORY, true);
    }

    @Override
    public boolean isMinimizeCatalogByType() {
        return preferences.getBoolean(MINIMIZE_CATALOG_BY_TYPE, false);
    }

    //---------------------------------------------------------------------------------------------
    // scanning
    //---------------------------------------------------------------------------------------------

    @Override
    public void setScanningEverywhere(boolean value) {
        preferences.edit().putBoolean(SCANNING_MODE, value).apply();
    }

    /**
     * The "scanning" key is a boolean that defaults to true.
     */
    @Override
    public boolean getScanningEverywhere() {
        return preferences.getBoolean(SCANNING_MODE, true);
    }

    @Override
    public boolean isAddProductToCartAfterScanning() {
        // Defaults to true, so a scanned product goes to the cart until this is stored as false.
        return preferences.getBoolean(IS_ADD_PRODUCT_TO_CART_AFTER_SCANNING, true);
    }

    @Override
    public void setAddProductToCartAfterScanning(boolean isAddProductToCartAfterScanning) {
        preferences.edit().putBoolean(IS_ADD_PRODUCT_TO_CART_AFTER_SCANNING, isAddProductToCartAfterScanning).apply();
    }

    @Override
    public void setShiftId(long shiftId) {
        preferences.edit().putLong(SHIFT_ID, shiftId).apply();
    }

    /**
     * The int constant -1 widens to long, so an unset shift id reads as -1L.
     */
    @Override
    public long getShiftId() {
        return preferences.getLong(SHIFT_ID, UNDEFINED);
    }

    @Override
    public void setSystemOfTaxationId(int systemOfTaxationId) {
        preferences.edit().putInt(SYSTEM_OF_TAXATION_ID, systemOfTaxationId).apply();
    }

    @Override
    public int getSystemOfTaxationId() {
        // Returns -1 while no taxation system has been stored.
        return preferences.getInt(SYSTEM_OF_TAXATION_ID, UNDEFINED);
    }

    @Override
    public void setSoftwareShiftNumber(long softwareShiftNumber) {
        preferences.edit().putLong(SOFTWARE_SHIFT_NUMBER, softwareShiftNumber).apply();
    }

    @Override
    public long getSoftwareShiftNumber() {
        // Shift numbers start at 1 when nothing is stored, not at UNDEFINED; the hardware counter
        // below uses the same default.
        return preferences.getLong(SOFTWARE_SHIFT_NUMBER, 1);
    }

    @Override
    public void setHardwareShiftNumber(long hardwareShiftNumber) {
        preferences.edit().putLong(HARDWARE_SHIFT_NUMBER, hardwareShiftNumber).apply();
    }

    @Override
    public long getHardwareShiftNumber() {
        return preferences.getLong(HARDWARE_SHIFT_NUMBER, 1);
    }

    @Override
    public void setShiftOpenedTime(Date shiftOpenedTime) {
        // Date storage is delegated to the inherited saveDate and getDate pair, so both use the
        // same format.
        saveDate(SHIFT_OPENED_TIME, shiftOpenedTime);
    }

    @Override
    public Date getShiftOpenedTime() {
        return getDate(SHIFT_OPENED_TIME);
    }

    @Override
    public void setSoftwareShiftState(ShiftState softwareShiftState) {
        // Stores the enum's numeric value; a null state throws NullPointerException at getValue.
        preferences.edit().putInt(SOFTWARE_SHIFT_STATE, softwareShiftState.getValue()).apply();
    }

    @Override
    public ShiftState getSoftwareShiftState() {
        // An unset key falls back to CREATED's value, which getByValue turns back into a
        // ShiftState.
        int value = preferences.getInt(SOFTWARE_SHIFT_STATE, ShiftState.CREATED.getValue());
        return ShiftState.getByValue(value);
    }

    @Override
    public void setHardwareShiftState(ShiftState hardwareShiftState) {
        preferences.edit().putInt(HARDWARE_SHIFT_STATE, hardwareShiftState.getValue()).apply();
    }

    @Override
    public ShiftState getHardwareShiftState() {
        int value = preferences.getInt(HARDWARE_SHIFT_STATE, ShiftState.CREATED.getValue());
        return ShiftState.getByValue(value);
    }

    @Override
    public String getWeightGoodsPrefix() {
        // Default prefix "20" is returned as a string while nothing is stored.
        return preferences.getString(WEIGHT_GOODS_PREFIX, "20");
    }

    @Override
    public void setWeightGoodsPrefix(String weightGoodsPrefix) {
        preferences.edit().putString(WEIGHT_GOODS_PREFIX, weightGoodsPrefix).apply();
    }

    @Override
    public int getWeightGoodsCodeDigits() {
        int codeDigits = 5;
        // SharedPreferences.getInt throws ClassCastException when the key holds a value of another
        // type; the catch then keeps the default of 5.
        try {
            codeDigits = preferences.getInt(WEIGHT_GOODS_CODE_DIGITS, 5);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return codeDigits;
    }

    @Override
    public void setWeightGoodsCodeDigits(int weightGoodsCodeDigits) {
        preferences.edit().putInt(WEIGHT_GOODS_CODE_DIGITS, weightGoodsCodeDigits).apply();
    }

    @Override
    public int getWeightGoodsFractionalDigits() {
        int result = 3;
        // Same guard as the code-digits getter, with 3 as the fallback.
        try{
            result = preferences.getInt(WEIGHT_GOODS_FRACTIONAL_DIGITS, 3);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setWeightGoodsFractionalDigits(int weightGoodsFractionalDigits) {
        preferences.edit().putInt(WEIGHT_GOODS_FRACTIONAL_DIGITS, weightGoodsFractionalDigits).apply();
    }

    @Override
    public boolean isWeightGoodsDetection() {
        boolean result = false;
        // Same guard for a boolean, falling back to false.
        try{
            result = preferences.getBoolean(WEIGHT_GOODS_DETECTION, false);
        }catch (ClassCastException e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void setWeightGoodsDetection(boolean weightGoodsDetection) {
        preferences.edit().putBoolean(WEIGHT_GOODS_DETECTION, weightGoodsDetection).apply();
    }

    @Override
    public boolean shouldUsePrinter() {
        // True when a printer number has been stored or the inherited fiscal-mode flag is on. With
        // printer number -1 and fiscal mode off, the answer is false.
        return (getPrinterNumber() != UNDEFINED || getDeviceFiscalMode());
    }

    //---------------------------------------------------------------------------
    // printer settings
    //---------------------------------------------------------------------------

    @Override
    public void setUsbPrinterSettings(DirectPrinterSettings settings) {
        // The key is the prefix at the printer's number followed by ".settings"; a number outside
        // printerPrefix's bounds throws ArrayIndexOutOfBoundsException before anything is written.
        String key = String.format("%s%s", PrinterPreferences.printerPrefix[settings.getNumber()], PRINTER_USB_SETTINGS);
        String printerSettingsJson = new Gson().toJson(settings);
        preferences.edit().putString(key, printerSettingsJson).apply();
    }

    @Override
    public DirectPrinterSettings getUsbPrinterSettings(int usbPrinterNumber) {
        DirectPrinterSettings settings;
        // Builds the same key as setUsbPrinterSettings, so each number reads only what was saved
        // for that number.
        String key = String.format("%s%s", PrinterPreferences.printerPrefix[usbPrinterNumber], PRINTER_USB_SETTINGS);
        String jsonData = preferences.getString(key, null);
        // No stored JSON, or JSON that fails to parse, yields DirectPrinterSettings.createDefault
        // for the requested number.
        if (jsonData == null) {
            settings = DirectPrinterSettings.createDefault(usbPrinterNumber);
        } else {
            try {
                settings = new Gson().fromJson(jsonData, DirectPrinterSettings.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                settings = DirectPrinterSettings.createDefault(usbPrinterNumber);
            }
        }
        return settings;
    }

    @Override
    public DirectPrinterSettings getUsbPrinterSettings() {
        DirectPrinterSettings settings;
        int printerNumber = getPrinterNumber();
        // Only numbers 0, 1 and 2 have direct settings. Any other value, including -1 and the
        // network printer number 3, returns null, so callers must check for it.
        switch (printerNumber) {
            // printers with direct (USB) settings
            case 0:
            case 1:
            case 2:
                settings = getUsbPrinterSettings(printerNumber);
                break;
            default:
                settings = null;
                break;
        }
        return settings;
    }

    @Override
    public void setInpasSettings(InpasSettings value) {
        // Whole-object JSON overwrite; getInpasSettings reads it back.
        String json = new Gson().toJson(value);
        preferences.edit().putString(INPAS_SETTINGS, json).apply();
    }

    @Override
    public InpasSettings getInpasSettings() {
        InpasSettings result;
        // A missing key, or JSON that raises JsonSyntaxException, gives a new InpasSettings.
        String json = preferences.getString(INPAS_SETTINGS, null);
        if (json == null) {
            result = new InpasSettings();
        } else {
            try {
                result = new Gson().fromJson(json, InpasSettings.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                result = new InpasSettings();
            }
        }
        return result;
    }

    @Override
    public void setScannerSettings(ScannerSettings value) {
        String json = new Gson().toJson(value);
        preferences.edit().putString(SCANNER_SETTINGS, json).apply();
    }

    @Override
    public ScannerSettings getScannerSettings() {
        ScannerSettings result;
        // Same fallback pattern as the Inpas settings, under the scanner key.
        String json = preferences.getString(SCANNER_SETTINGS, null);
        if (json == null) {
            result = new ScannerSettings();
        } else {
            try {
                result = new Gson().fromJson(json, ScannerSettings.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                result = new ScannerSettings();
            }
        }
        return result;
    }

    @Override
    public BarcodeTypes getBarcodeType() {
        BarcodeTypes barcodeType;
        // Chooses the barcode type from whichever printer the stored number selects. Numbers 0 to
        // 2 read the direct settings, 3 reads the network printer settings, and anything else,
        // including -1, gives BarcodeTypes.NONE.
        int printerNumber = getPrinterNumber();
        switch (printerNumber) {
            // printers with direct (USB) settings
            case 0:
            case 1:
            case 2:
                barcodeType = getUsbPrinterSettings(printerNumber).getBarcodeType();
                break;
            // network printer
            case 3:
                barcodeType = getNetworkPrinterSettings().getBarcodeType();
                break;
            default:
                barcodeType = BarcodeTypes.NONE;
                break;
        }
        return barcodeType;
    }

    @Override
    public boolean isAlreadySyncedOperationsAndOrders() {
        // Defaults to false until the sync is marked done.
        return preferences.getBoolean(ALREADY_SYNCED_OPERATIONS_AND_ORDERS, false);
    }

    @Override
    public void setAlreadySyncedOperationsAndOrders(boolean alreadySyncedOperationsAndOrders) {
        preferences.edit().putBoolean(ALREADY_SYNCED_OPERATIONS_AND_ORDERS, alreadySyncedOperationsAndOrders).apply();
    }

    //---------------------------------------------------------------------------
    // helper settings
    //---------------------------------------------------------------------------

    @Override
    public boolean isNeedShowHelper() {
        // Defaults to true; disableHelper stores false, and from then on this returns false.
        return preferences.getBoolean(SHOW_HELPER, true);
    }

    @Override
    public void disableHelper() {
        preferences.edit().putBoolean(SHOW_HELPER, false).apply();
    }
}
