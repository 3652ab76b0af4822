/*
 * Builds operation, ping and reconciliation response DTOs by copying fields out of a parsed
 * Message. Each public method creates a fresh DTO and copies the fields its type carries. It then
 * calls fillCommonField to set the parts all three responses share: the success flag, print data
 * and the mapped transaction status. The collector keeps no state, so one instance can serve any
 * number of messages.
 */
package com.melmetec.inpas.response;

import com.melmetec.inpas.constants.TransactionStatus;
import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.dto.OperationDTO;
import com.melmetec.inpas.dto.PingDTO;
import com.melmetec.inpas.dto.ReconciliationDTO;
import com.melmetec.inpas.message.Message;

public class ResponseCollector {

    /**
     * Copies every operation field the Message exposes. Card holder, card type and commission have
     * no source in the Message, so they are set to empty strings rather than left null.
     */
    public OperationDTO fillOperationResponse(Message message) {
        OperationDTO dto = new OperationDTO();
        dto.setAdditionalData(message.getAdditionalData());
        dto.setSum(message.getSum());
        dto.setAuthorizationCode(message.getAuthorizationCode());
        dto.setCardExpirationDate(message.getCardExpirationDate());
        dto.setCardHolder("");
        dto.setCardNumber(message.getCardNumber());
        dto.setCardType("");
        dto.setCommission("");
        dto.setCurrencyCode(message.getCurrencyCode());
        dto.setGateTransactionId(message.getGateTransactionId());
        dto.setHostOperationDate(message.getHostOperationDate());
        dto.setResponseCode(message.getResponseCode());
        dto.setRrn(message.getRrn());
        dto.setTerminalOperationDate(message.getTerminalOperationDate());
        dto.setTerminalId(message.getTerminalId());
        dto.setTerminalTransactionId(message.getTerminalTransactionId());
        dto.setMerchantId(message.getShopId());

        fillCommonField(dto, message);

        return dto;
    }

    /**
     * Besides the common fields, ping responses carry only the terminal id, the terminal operation
     * date and the additional data.
     */
    public PingDTO fillPingResponse(Message message) {
        PingDTO dto = new PingDTO();
        dto.setAdditionalData(message.getAdditionalData());
        dto.setTerminalId(message.getTerminalId());
        dto.setTerminalOperationDate(message.getTerminalOperationDate());

        fillCommonField(dto, message);

        return dto;
    }

    public ReconciliationDTO fillReconciliationResponse(Message message) {
        ReconciliationDTO dto = new ReconciliationDTO();

        dto.setGateTransactionId(message.getGateTransactionId());
        dto.setTerminalOperationDate(message.getTerminalOperationDate());
        dto.setResponseCode(message.getResponseCode());
        dto.setMerchantId(message.getShopId());
        dto.setTerminalId(message.getTerminalId());
        dto.setTerminalTransactionId(message.getTerminalTransactionId());
        dto.setHostOperationDate(message.getHostOperationDate());

        fillCommonField(dto, message);

        return dto;
    }

    /**
     * Shared final step of every fill method. Success is set to true for every message, whatever
     * its response code. The raw transaction status is converted through
     * TransactionStatus.getByStatus.
     */
    private void fillCommonField(CommonDTO dto, Message message){
        dto.setSuccess(true);
        dto.setPrintData(message.getPrintData());
        dto.setTransactionStatus(TransactionStatus.getByStatus(message.getTransactionStatus()));
    }
}
