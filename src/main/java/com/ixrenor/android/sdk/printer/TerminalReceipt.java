/*
 * Holds the data of one card payment receipt in public final fields grouped as merchant, card and
 * order details. Instances come only from the nested Builder, whose chained setters each store one
 * value and return the same builder so calls can be linked. build() then copies every builder
 * field into a new receipt through the private constructor. Nothing is checked on the way, so a
 * value never set stays null, or 0 for the two long ids. The class implements Serializable, and
 * all its field types (String, long, Date, BigDecimal and the nested enum) are serializable too.
 */
package com.ixrenor.android.sdk.printer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * All fields are public final and assigned once; the Date and BigDecimal values are the same
 * objects the builder was given, not copies.
 */
public class TerminalReceipt implements Serializable {

  public final  String    merchantName;
  public final  String    merchantAddress;
  public final  String    merchantAcquirerTerminalId;
  public final  String    merchantAcquirerMerchantIdId;
  /**
   * Stays 0 when its builder setter is never called, since long fields of the builder default to
   * 0.
   */
  public final  long      merchantPaynetEndPointId;

  public final String cardFirstDigits;
  public final String cardLastDigits;
  public final String cardExpiryMonth;
  public final String cardExpiryYear;
  public final String cardHolderName;
  public final String cardType;

  public final Date orderTerminalDate;
  public final BigDecimal orderAmount;
  public final String     orderCurrency;
  public final String     orderInvoice;
  public final String     orderAcquirerId;
  public final long       orderPaynetId;
  /**
   * Only APPROVED or DECLINED, or null when the builder never set it.
   */
  public final Status     orderStatus;
  public final java.util.Date     orderAcquirerDate;
  public final java.util.Date     orderPaynetDate;
  public final String     orderAuthorizationCode;
  public final String     orderRetrievalNumber;
  public final String     orderResponseCode;

  /**
   * Private, so build() is the only way to create a receipt; it reads each builder field once, so
   * later setter calls on the same builder do not change this receipt.
   */
  private TerminalReceipt(Builder aBuilder) {
    merchantName                  = aBuilder.theMerchantName;
    merchantAddress               = aBuilder.theMerchantAddress;
    merchantAcquirerTerminalId    = aBuilder.theMerchantAcquirerTerminalId;
    merchantAcquirerMerchantIdId  = aBuilder.theMerchantAcquirerMerchantIdId;
    merchantPaynetEndPointId      = aBuilder.theMerchantPaynetEndPointId;

    cardFirstDigits               = aBuilder.theCardFirstDigits;
    cardLastDigits                = aBuilder.theCardLastDigits;
    cardExpiryMonth               = aBuilder.theCardExpiryMonth;
    cardExpiryYear                = aBuilder.theCardExpiryYear;
    cardHolderName                = aBuilder.theCardHolderName;
    cardType                      = aBuilder.theCardType;

    orderTerminalDate             = aBuilder.theOrderTerminalDate;
    orderAmount                   = aBuilder.theOrderAmount;
    orderCurrency                 = aBuilder.theOrderCurrency;
    orderInvoice                  = aBuilder.theOrderInvoice;
    orderAcquirerId               = aBuilder.theOrderAcquirerId;
    orderPaynetId                 = aBuilder.theOrderPaynetId;
    orderStatus                   = aBuilder.theOrderStatus;
    orderAcquirerDate             = aBuilder.theOrderAcquirerDate;
    orderPaynetDate               = aBuilder.theOrderPaynetDate;
    orderAuthorizationCode        = aBuilder.theOrderAuthorizationCode;
    orderRetrievalNumber          = aBuilder.theOrderRetrievalNumber;
    orderResponseCode             = aBuilder.theOrderResponseCode;
  }

  /**
   * Mutable and reusable: every build() snapshots the current values, so one builder can produce
   * several receipts that differ only in the fields changed between calls.
   */
  public static class Builder {
    private String theMerchantName;
    private String theMerchantAddress;
    private String theMerchantAcquirerTerminalId;
    private String theMerchantAcquirerMerchantIdId;
    private long theMerchantPaynetEndPointId;

    private String theCardFirstDigits;
    private String theCardLastDigits;
    private String theCardExpiryMonth;
    private String theCardExpiryYear;
    private String theCardHolderName;
    private String theCardType;

    private Date theOrderTerminalDate;
    private java.math.BigDecimal theOrderAmount;
    private String theOrderCurrency;
    private String theOrderInvoice;
    private String theOrderAcquirerId;
    private long theOrderPaynetId;
    private Status theOrderStatus;
    private java.util.Date theOrderAcquirerDate;
    private java.util.Date theOrderPaynetDate;
    private String theOrderAuthorizationCode;
    private String theOrderRetrievalNumber;
    private String theOrderResponseCode;

    /**
     * Each setter overwrites any earlier value for its field and returns this builder, so the last
     * call for a field wins; null is accepted and stored as is.
     */
    public Builder merchantName(String aMerchantName) {
      theMerchantName = aMerchantName;
      return this;
    }

    public Builder merchantAddress(String aMerchantAddress) {
      theMerchantAddress = aMerchantAddress;
      return this;
    }

    public Builder merchantAcquirerTerminalId(String aMerchantAcquirerTerminalId) {
      theMerchantAcquirerTerminalId = aMerchantAcquirerTerminalId;
      return this;
    }

    public Builder merchantAcquirerMerchantIdId(String aMerchantAcquirerMerchantIdId) {
      theMerchantAcquirerMerchantIdId = aMerchantAcquirerMerchantIdId;
      return this;
    }

    /**
     * Takes a primitive long, so this id can never be null; build() gets 0 if this is never
     * called.
     */
    public Builder merchantPaynetEndPointId(long aMerchantPaynetEndPointId) {
      theMerchantPaynetEndPointId = aMerchantPaynetEndPointId;
      return this;
    }

    public Builder cardFirstDigits(String aCardFirstDigits) {
      theCardFirstDigits = aCardFirstDigits;
      return this;
    }

    public Builder cardLastDigits(String aCardLastDigits) {
      theCardLastDigits = aCardLastDigits;
      return this;
    }

    public Builder cardExpiryMonth(String aCardExpiryMonth) {
      theCardExpiryMonth = aCardExpiryMonth;
      return this;
    }

    public Builder cardExpiryYear(String aCardExpiryYear) {
      theCardExpiryYear = aCardExpiryYear;
      return this;
    }

    public Builder cardHolderName(String aCardHolderName) {
      theCardHolderName = aCardHolderName;
      return this;
    }

    public Builder cardType(String aCardType) {
      theCardType = aCardType;
      return this;
    }

        public Builder orderTerminalDate(Date aOrderTerminalDate) {
            theOrderTerminalDate = aOrderTerminalDate;
            return this;
        }

        public Builder orderAmount(java.math.BigDecimal aOrderAmount) {
      theOrderAmount = aOrderAmount;
      return this;
    }

    public Builder orderCurrency(String aOrderCurrency) {
      theOrderCurrency = aOrderCurrency;
      return this;
    }

    public Builder orderInvoice(String aOrderInvoice) {
      theOrderInvoice = aOrderInvoice;
      return this;
    }

    public Builder orderAcquirerId(String aOrderAcquirerId) {
      theOrderAcquirerId = aOrderAcquirerId;
      return this;
    }

    public Builder orderPaynetId(long aOrderPaynetId) {
      theOrderPaynetId = aOrderPaynetId;
      return this;
    }

    /**
     * Passing null leaves orderStatus null on the receipt; no default status is applied.
     */
    public Builder orderStatus(Status aOrderStatus) {
      theOrderStatus = aOrderStatus;
      return this;
    }

    public Builder orderAcquirerDate(java.util.Date aOrderAcquirerDate) {
      theOrderAcquirerDate = aOrderAcquirerDate;
      return this;
    }

    public Builder orderPaynetDate(java.util.Date aOrderPaynetDate) {
      theOrderPaynetDate = aOrderPaynetDate;
      return this;
    }

    public Builder orderAuthorizationCode(String aOrderAuthorizationCode) {
      theOrderAuthorizationCode = aOrderAuthorizationCode;
      return this;
    }

    public Builder orderRetrievalNumber(String aOrderRetrievalNumber) {
      theOrderRetrievalNumber = aOrderRetrievalNumber;
      return this;
    }

    public Builder orderResponseCode(String aOrderResponseCode) {
      theOrderResponseCode = aOrderResponseCode;
      return this;
    }

    /**
     * Performs no validation: a receipt built from a fresh builder has every reference field null
     * and both long ids 0.
     */
    public TerminalReceipt build() {
      return new TerminalReceipt(this);
    }
  }

  /**
   * Outcome of the order as recorded on the receipt; it has exactly two values.
   */
  public enum Status {
    APPROVED,
    DECLINED
  }
}
