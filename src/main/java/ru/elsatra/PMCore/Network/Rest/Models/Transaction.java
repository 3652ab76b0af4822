package ru.elsatra.PMCore.Network.Rest.Models;

/**
 * Платёж из списка платежей пользователя (см. PMEngine.getPayments).
 */
public class Transaction {
    /** Идентификатор транзакции, тот же, что PurchaseResult.trans_id */
    public String _id;
    /** Платёж ещё можно отменить (PMEngine.paymentReversal) */
    public boolean can_reversal;
}
