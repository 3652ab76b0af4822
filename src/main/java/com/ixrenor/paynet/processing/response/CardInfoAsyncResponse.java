/*
 * Async response with card details: the BIN, last four digits, expiry month and year, printed name
 * and two result strings. It extends AbstractResponse directly, so it carries the request serial
 * number but none of the order or endpoint ids of AbstractAsyncResponse.
 */
package com.ixrenor.paynet.processing.response;

import java.io.Serializable;
import java.util.UUID;

public class CardInfoAsyncResponse extends AbstractResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The BIN is an Integer here rather than a String as in AbstractNonHtmlResponse, so leading
     * zeros are not kept; a BIN written 012345 reads back as 12345.
     */
    private Integer theBankBin;
    private String theLasFourDigits;
    /**
     * Expiry year and month are numbers, so a month given as 05 is held as 5.
     */
    private Integer theExpiredYear;
    private Integer theExpiredMonth;
    private String theCardPrintedName;
    private String the3DResult;
    private String theRSCResult;

    public Integer getBankBin() {
        return theBankBin;
    }

    public void setBankBin(Integer aBankBin) {
        theBankBin = aBankBin;
    }

    public String getLasFourDigits() {
        return theLasFourDigits;
    }

    public void setLasFourDigits(String aLasFourDigits) {
        theLasFourDigits = aLasFourDigits;
    }

    public Integer getExpiredYear() {
        return theExpiredYear;
    }

    public void setExpiredYear(Integer aExpiredYear) {
        theExpiredYear = aExpiredYear;
    }

    public Integer getExpiredMonth() {
        return theExpiredMonth;
    }

    public void setExpiredMonth(Integer aExpiredMonth) {
        theExpiredMonth = aExpiredMonth;
    }

    public String getCardPrintedName() {
        return theCardPrintedName;
    }

    public void setCardPrintedName(String aCardPrintedName) {
        theCardPrintedName = aCardPrintedName;
    }

    public String get3DResult() {
        return the3DResult;
    }

    public void set3DResult(String a3DResult) {
        the3DResult = a3DResult;
    }

    public String getRSCResult() {
        return theRSCResult;
    }

    public void setRSCResult(String aRSCResult) {
        theRSCResult = aRSCResult;
    }

    public CardInfoAsyncResponse(UUID aRequestSerialVersion) {
        super(aRequestSerialVersion);
    }
}
