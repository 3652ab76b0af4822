package ru.elsatra.PMCore.Network.Rest.Models.Responses;

/**
 * Ответ процессинга на оплату; response_code 0 означает, что платёж одобрен.
 */
public class PurchaseResult {
    public String trans_id;
    public int response_code;
    public String response_description;
    public String approval_number;
    public double amount;
    /** Маскированный номер карты */
    public String pan;
    /** Текст для пользователя */
    public String message;
    /** Процессинг ждёт подпись держателя карты (PMEngine.continuePurchase) */
    public boolean signature_required;
}
