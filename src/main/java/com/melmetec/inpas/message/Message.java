/*
 * Read-only view of a terminal protocol message as a set of typed fields: the String getters give
 * a field's text, while getField, getData and getCertificate give raw bytes and getPrintData a
 * parsed receipt. encode produces the wire form and debugOutput logs the contents.
 */
package com.melmetec.inpas.message;

import com.melmetec.inpas.dto.PrintDataDTO;

public interface Message {
    String getSum();

    String getAdditionalSum();

    String getCurrencyCode();

    String getHostOperationDate();

    String getCardMethod();

    String getCardNumber();

    String getCardExpirationDate();

    String getAuthorizationCode();

    String getRrn();

    String getResponseCode();

    String getAdditionalData();

    String getTerminalOperationDate();

    String getGateTransactionId();

    String getOperationCode();

    String getTerminalTransactionId();

    String getTerminalId();

    String getShopId();

    String getOriginalOperation();

    String getTransactionStatus();

    String getCvv2();

    String getHostTransactionId();

    String getCustomCommandMode();

    String getCustomCommandId();

    String getCustomCommandStatus();

    byte[] getField();

    byte[] getData();

    byte[] getCertificate();

    PrintDataDTO getPrintData();

    byte[] encode();

    void debugOutput();
}
