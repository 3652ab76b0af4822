/*
 * Declares the Realm accessor pairs for a persisted operation record. The record ties a payment to
 * its shift, channel, employee and device, and stores card and gateway response details and print
 * data. It carries a RealmList of status-history entries and fields naming an earlier operation
 * for refunds. Each field has one getter and one setter.
 */
package io.realm;

import com.melmetec.icore.model.orders.OperationStatusHistory;

import java.util.Date;

public interface OperationRealmProxyInterface {
    String realmGet$operationNumber();
    void realmSet$operationNumber(String operationNumber);

    /**
     * The sum, commission and change amounts are Strings, so arithmetic on them requires parsing.
     */
    String realmGet$sum();
    void realmSet$sum(String sum);

    String realmGet$authorizationCode();
    void realmSet$authorizationCode(String authorizationCode);

    String realmGet$commission();
    void realmSet$commission(String commission);

    /**
     * The currency id is a boxed Integer, so it may be null. The shift id below is a primitive
     * long and cannot be.
     */
    Integer realmGet$currencyId();
    void realmSet$currencyId(Integer currencyId);

    String realmGet$paymentInId();
    void realmSet$paymentInId(String paymentInId);

    /**
     * Refers to another operation's paymentInId, in the same way rrnToRefund and
     * transactionIdToRefund refer to rrn and transactionId.
     */
    String realmGet$paymentInIdToRefund();
    void realmSet$paymentInIdToRefund(String paymentInIdToRefund);

    long realmGet$shiftId();
    void realmSet$shiftId(long shiftId);

    /**
     * The channel, employee and device ids are boxed Long and may be null.
     */
    Long realmGet$channelId();
    void realmSet$channelId(Long channelId);

    String realmGet$payersIdentifier();
    void realmSet$payersIdentifier(String payersIdentifier);

    String realmGet$comment();
    void realmSet$comment(String comment);

    String realmGet$printData();
    void realmSet$printData(String printData);

    String realmGet$change();
    void realmSet$change(String change);

    Date realmGet$timeCreate();
    void realmSet$timeCreate(Date timeCreate);

    Long realmGet$employeeId();
    void realmSet$employeeId(Long employeeId);

    Long realmGet$deviceId();
    void realmSet$deviceId(Long deviceId);

    String realmGet$gateTransactionId();
    void realmSet$gateTransactionId(String gateTransactionId);

    /**
     * The status, type and subtype ids are boxed Integer, so a missing value reads as null, not
     * zero.
     */
    Integer realmGet$statusId();
    void realmSet$statusId(Integer statusId);

    Integer realmGet$typeId();
    void realmSet$typeId(Integer typeId);

    Integer realmGet$subtypeId();
    void realmSet$subtypeId(Integer subtypeId);

    /**
     * A to-many link to OperationStatusHistory entries, returned as a RealmList.
     */
    RealmList<OperationStatusHistory> realmGet$statusHistory();
    void realmSet$statusHistory(RealmList<OperationStatusHistory> statusHistory);

    String realmGet$accountNumber();
    void realmSet$accountNumber(String accountNumber);

    String realmGet$terminalId();
    void realmSet$terminalId(String terminalId);

    String realmGet$rrn();
    void realmSet$rrn(String rrn);

    String realmGet$transactionId();
    void realmSet$transactionId(String transactionId);

    /**
     * The sync status is a primitive int, so it always has a value.
     */
    int realmGet$syncStatus();
    void realmSet$syncStatus(int syncStatus);

    String realmGet$cardType();
    void realmSet$cardType(String cardType);

    String realmGet$cardNumber();
    void realmSet$cardNumber(String cardNumber);

    String realmGet$cardHolder();
    void realmSet$cardHolder(String cardHolder);

    String realmGet$cardExpirationDate();
    void realmSet$cardExpirationDate(String cardExpirationDate);

    String realmGet$additionalData();
    void realmSet$additionalData(String additionalData);

    String realmGet$responseCode();
    void realmSet$responseCode(String responseCode);

    /**
     * Rrn номер операции, которую хотим отменить
     */
    String realmGet$rrnToRefund();
    void realmSet$rrnToRefund(String rrnToRefund);

    /**
     * transactionId номер операции, которую хотим отменить
     */
    String realmGet$transactionIdToRefund();
    void realmSet$transactionIdToRefund(String transactionIdToRefund);

    String realmGet$serviceInSlug();
    void realmSet$serviceInSlug(String serviceInSlug);
}
