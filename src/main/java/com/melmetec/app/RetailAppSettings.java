/*
 * Defines the retail app's settings contract on top of AppSettings. It pairs getters and setters
 * for feature flags, scanner, printer and other hardware settings, alcohol settings, shift state
 * and numbers, weight-goods barcode parameters and version bookkeeping. It also holds default
 * constants and a ShiftState enum that converts to and from integer codes. The interface has no
 * state beyond its constants, and implementations decide storage. Repository reads
 * getPreviousVersionCode in its constructor, so that value must be set before Repository is built
 * to affect the migration choice.
 */
package com.melmetec.app;

import android.support.annotation.NonNull;

import com.melmetec.app.hardware.inpas.settings.InpasSettings;
import com.melmetec.app.hardware.printer.settings.DirectPrinterSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSearchSettings;
import com.melmetec.app.hardware.printer.settings.NetworkPrinterSettings;
import com.melmetec.app.hardware.scaner.settings.ScannerSettings;
import com.melmetec.icore.AppSettings;
import com.melmetec.icore.model.settings.AlcoholSettings;
import com.melmetec.printerlib.barcodes.BarcodeTypes;

import java.util.Date;
import java.util.List;

public interface RetailAppSettings extends AppSettings {

  /**
   * Default weight-goods barcode prefix, paired with the code-digit and fractional-digit defaults
   * below and with the setWeightGoods setters.
   */
  String DEFAULT_WEIGHT_GOODS_PREFIX = "20";
  int DEFAULT_WEIGHT_GOODS_CODE_DIGITS = 5;
  int DEFAULT_WEIGHT_GOODS_FRACTIONAL_DIGITS = 3;
  boolean DEFAULT_WEIGHT_GOODS_DETECTION = false;
  Integer NO_END_POINT = -1;
  int DEFAULT_SHIFT_NUMBER = 1;

  void setEgaisEnabled(Boolean state);

  boolean isEgaisEnabled();

  void setMinimizeCatalogByType(boolean state);

  boolean isMinimizeCatalogByType();

  void setDisplayOffersByCategory(boolean state);

  boolean isDisplayOffersByCategory();

  void setForceDisplayOffersByCategory(boolean state);

  boolean isForceDisplayOffersByCategory();

  void setFastAddToCart(Boolean state);

  boolean isFastAddToCart();

  boolean isAddProductToCartAfterScanning();

  void setAddProductToCartAfterScanning(boolean state);

  boolean isNeedShowHelper();

  void disableHelper();

  void setDrawerEnabled(boolean state);

  boolean isDrawerEnabled();

  void setDrawerAutoOpen(boolean state);

  boolean isDrawerAutoOpen();

  ScannerSettings getScannerSettings();

  void setScannerSettings(ScannerSettings scannerSettings);

  int getPrinterNumber();

  void setPrinterNumber(int num);

  AlcoholSettings getAlcoholSettings();

  AlcoholSettings getWeakAlcoholSettings();

  void setAlcohol(AlcoholSettings settings);

  void setWeakAlcohol(AlcoholSettings settings);

  InpasSettings getInpasSettings();

  void setInpasSettings(InpasSettings settings);

  /**
   * Software and hardware shifts are tracked separately, each with its own ShiftState and its own
   * number (getSoftwareShiftNumber, getHardwareShiftNumber).
   */
  ShiftState getSoftwareShiftState();

  void setSoftwareShiftState(ShiftState shiftState);

  ShiftState getHardwareShiftState();

  void setHardwareShiftState(ShiftState shiftState);

  long getShiftId();

  void setShiftId(long id);

  /**
   * Implementations must return an empty list rather than null when no printers have been stored.
   */
  @NonNull
  List<NetworkPrinterSettings> getNetworkPrintersFound();

  void setNetworkPrintersFound(List<NetworkPrinterSettings> networkPrinters);

  NetworkPrinterSearchSettings getNetworkPrinterSearchSettings();

  void setNetworkPrinterSearchSettings(NetworkPrinterSearchSettings networkPrinterSearchSettings);

  void setScanningEverywhere(boolean state);

  boolean getScanningEverywhere();

  boolean isShiftAutoOpen();

  void setShiftAutoOpen(boolean state);

  boolean isShiftHardClose();

  void setShiftHardClose(boolean state);

  NetworkPrinterSettings getNetworkPrinterSettings();

  void setNetworkPrinterSettings(NetworkPrinterSettings networkPrinterSettings);

  /**
   * Overloaded by getUsbPrinterSettings(int), which takes a printer number.
   */
  DirectPrinterSettings getUsbPrinterSettings();

  void setUsbPrinterSettings(DirectPrinterSettings usbPrinterSettings);

  boolean shouldUsePrinter();

  void setNetworkEgaisAddress(String networkEgaisAddress);

  String getNetworkEgaisAddress();

  boolean isWeightGoodsDetection();

  void setWeightGoodsDetection(boolean weightGoodsDetection);

  String getWeightGoodsPrefix();

  void setWeightGoodsPrefix(String weightGoodsPrefix);

  int getWeightGoodsCodeDigits();

  void setWeightGoodsCodeDigits(int weightGoodsCodeDigits);

  int getWeightGoodsFractionalDigits();

  void setWeightGoodsFractionalDigits(int weightGoodsFractionalDigits);

  Date getShiftOpenedTime();

  void setShiftOpenedTime(Date date);

  boolean isShiftReactivated();

  void setShiftReactivated(boolean isShiftReactivated);

  /**
   * Free-form string settings looked up by key; the interface fixes no key set.
   */
  String getPayMeSetting(String key);

  void setPayMeSetting(String key, String value);

  BarcodeTypes getBarcodeType();

  /**
   * Repository treats -1 here as no recorded previous version. It then deletes the database on a
   * schema change instead of running Migration, so returning -1 by mistake wipes local data.
   */
  int getPreviousVersionCode();

  void setPreviousVersionCode(int previousVersionCode);

  DirectPrinterSettings getUsbPrinterSettings(int printerNumber);

  long getHardwareShiftNumber();

  void setHardwareShiftNumber(long hardwareShiftNumber);

  long getSoftwareShiftNumber();

  void setSoftwareShiftNumber(long softwareShiftNumber);

  int getMiuraEndpoint();

  void setMiuraEndpoint(int miuraEndpoint);

  void setSystemOfTaxationId(int systemOfTaxationId);

  int getSystemOfTaxationId();

  boolean isAlreadySyncedOperationsAndOrders();

  void setAlreadySyncedOperationsAndOrders(boolean alreadySyncedOperationsAndOrders);

  String getPrinterOFDAddress();

  void setPrinterOFDAddress(String printerOFDAddress);

  boolean isNeedDelayAfterSlip();

  /**
   * Each state carries a fixed integer code (OPENED 1, CLOSED 2, CREATED 3, UNKNOWN 4), read by
   * getValue and matched by getByValue. Changing a code changes which state an integer maps back
   * to.
   */
  enum ShiftState {
    OPENED(1), CLOSED(2), CREATED(3), UNKNOWN(4);

    int value;

    ShiftState(int value) {
      this.value = value;
    }

    public int getValue() {
      return value;
    }

    /**
     * Scans values() for a matching code after mapping 0 to 2. So 0 and 2 both give CLOSED and 3
     * gives CREATED, while any other value, such as 5 or -1, falls through to the throw.
     */
    public static ShiftState getByValue(int v) {
      // 0 is treated as CLOSED
      v = v == 0 ? 2 : v;
      for (ShiftState state: values()) {
        if (state.getValue() == v) {
          return state;
        }
      }
      // The exception carries the rejected code after the 0 mapping, so an input of 5 yields the
      // constant name "5".
      throw new EnumConstantNotPresentException(ShiftState.class, String.valueOf(v));
    }
  }
}
