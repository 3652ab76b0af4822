package io.realm;

//моделька для хранения номеров последнего заказа, операции и возврата

public interface NumberCounterRealmProxyInterface {
    /**
     * Key of the counter row. The int counters are primitives, so a fresh row starts each counter
     * at 0.
     */
    String realmGet$id();
    void realmSet$id(String id);

    int realmGet$orderNumber();
    void realmSet$orderNumber(int orderNumber);

    int realmGet$operationNumber();
    void realmSet$operationNumber(int operationNumber);

    int realmGet$refundNumber();
    void realmSet$refundNumber(int refundNumber);
}
