/*
 * Declares the receipt operations (cash sale, card sale, card pre-authorization and EMV advice),
 * each returning an AsyncResponse that getStatus later turns into a StatusResponse. Every
 * operation reports failure as a ReceiptException.
 */
package com.ixrenor.android.sdk.receipt;

import com.ixrenor.android.sdk.processing.CardEmvAdvice;
import com.ixrenor.android.sdk.reader.CardReaderInfo;
import com.ixrenor.paynet.processing.response.AsyncResponse;
import com.ixrenor.paynet.processing.response.StatusResponse;

import java.math.BigDecimal;

public interface IReceiptService {
    /**
     * Takes an AsyncResponse returned by one of the operations below and looks up that request's
     * status.
     */
    public StatusResponse getStatus(AsyncResponse asyncResp) throws ReceiptException;

    public AsyncResponse makeCashSale(BigDecimal amount, String email, String phone, String description, String productId, String note) throws ReceiptException;
    /**
     * The three makeSale overloads differ only in whether country and state are passed.
     */
    public AsyncResponse makeSale(CardReaderInfo cardInfo, BigDecimal amount, String email, String description, String productId, String address, String postCode, String city, String phone, boolean recurring) throws ReceiptException;
    public AsyncResponse makeSale(CardReaderInfo cardInfo, BigDecimal amount, String email, String description, String productId, String address, String postCode, String city, String phone, String country, boolean recurring) throws ReceiptException;
    public AsyncResponse makeSale(CardReaderInfo cardInfo, BigDecimal amount, String email, String description, String productId, String address, String postCode, String city, String phone, String country, String state, boolean recurring) throws ReceiptException;

    /**
     * Takes the same parameters as the fullest makeSale overload.
     */
    public AsyncResponse makePreAuth(CardReaderInfo cardInfo, BigDecimal amount, String email, String description, String productId, String address, String postCode, String city, String phone, String country, String state, boolean recurring) throws ReceiptException;

    public AsyncResponse makeEmvAdvice(CardEmvAdvice advice) throws ReceiptException;
}
