/*
 * Shared base for the immediate and form-based transfer requests: it holds sender, receiver,
 * transaction, order and URLs, and derives the country, state, amount and client IP that the
 * implemented interfaces ask for. Only the transaction is marked required; the others are
 * validated in cascade when present. Country, state and IP fall back to null when the sender or
 * its address is absent.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

import com.ixrenor.paynet.processing.request.IHasAmount;
import com.ixrenor.paynet.processing.request.IHasCountry3AlphaCodeAndState;
import com.ixrenor.paynet.processing.request.IHasRequestIP;
import com.ixrenor.paynet.processing.v3.Urls;
import com.ixrenor.paynet.processing.v3.common.model.Order;

import java.math.BigDecimal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.xml.bind.annotation.XmlElement;

abstract public class BaseTransferV3Request implements IHasCountry3AlphaCodeAndState , IHasAmount, IHasRequestIP {

    private TransferSender sender;
    private TransferReceiver receiver;

    private TransferTransaction transaction;
    private Order order;
    private Urls urls;

    @Valid
    public TransferSender getSender() {
        return sender;
    }

    public void setSender(TransferSender aSender) {
        sender = aSender;
    }

    @Valid
    public TransferReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(TransferReceiver aReceiver) {
        receiver = aReceiver;
    }

    @Valid
    @NotNull
    @XmlElement(required = true)
    public TransferTransaction getTransaction() {
        return transaction;
    }

    public void setTransaction(TransferTransaction aTransaction) {
        transaction = aTransaction;
    }

    @Valid
    public Order getOrder() {
        return order;
    }

    public void setOrder(Order aOrder) {
        order = aOrder;
    }

    @Valid
    public Urls getUrls() {
        return urls;
    }

    public void setUrls(Urls aUrls) {
        urls = aUrls;
    }

    @Override
    public String getCountryCode() {
        // Country and state come from the sender's address, not the receiver's; a missing sender
        // or address yields null instead of throwing.
        return sender != null && sender.getAddress() != null ? sender.getAddress().getCountry() : null;
    }

    @Override
    public String getState() {
        return sender != null && sender.getAddress() != null ? sender.getAddress().getState() : null;
    }

    @Override
    public BigDecimal getAmount() {
        // Converts minor units to major units by an exact divide by 100, e.g. 9900 centis gives 99
        // and 150 gives 1.5; a transaction must be set, since it is dereferenced without a null
        // check.
        return new BigDecimal(getTransaction().getAmountCentis()).divide(
                new BigDecimal(100)
        );
    }

    @Override
    public String getRequestIP() {
        return sender != null ? sender.getIpAddress() : null;
    }
}
