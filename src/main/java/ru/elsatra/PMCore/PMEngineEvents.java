package ru.elsatra.PMCore;

import ru.elsatra.PMCore.Network.Rest.Models.Responses.GetPaymentsResponse;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.LoginResponse;
import ru.elsatra.PMCore.Network.Rest.Models.Responses.PurchaseResult;

/**
 * Callback base class with empty defaults; subclasses override only the events they need.
 */
public class PMEngineEvents {

    /**
     * Событие возникновения ошибки
     * @param errorCode Код ошибки
     * @param errorText Текст ошибки
     */
    public void errorOccured(int errorCode, String errorText){}

    /**
     * Событие успешного логина пользователя
     * @param loginResponse
     */
    public void loginSuccess(LoginResponse loginResponse){}

    /**
     * Событие обновления статуса процесса оплаты (см. PMEngine.PMStatus)
     * @param status статус PMStatus
     * @param additional Дополнительные данные 
     */
    public void paymentStatusUpdated(PMEngine.PMStatus status, Object additional){}

    /**
     * Событие получения данных заказа на оплату
     * @param purchaseResult
     */
    public void paymentDataReceived(PurchaseResult purchaseResult){}
    /**
     * Событие получения данных о подарке; giftInfo передаётся строкой как есть.
     */
    public void giftDataReceived(String giftInfo){}
    
    /**
     * Событие получения результатов функции отображения уведомлений пользователю (активных платежах)
     * @param getPaymentsResponse
     */
    public void getPaymentsResult(GetPaymentsResponse getPaymentsResponse){}

    /**
     * Событие возникает при получении результатов запроса отмены операции
     * @param paymentId
     * @param errorCode
     */
    public void reversalPaymentResult(String paymentId, int errorCode){}

}
