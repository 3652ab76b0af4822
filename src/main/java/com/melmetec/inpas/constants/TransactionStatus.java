/*
 * Transaction statuses are keyed by a decimal string, and getByStatus maps a code back to its
 * constant.
 */
package com.melmetec.inpas.constants;

import java.util.Objects;

public enum TransactionStatus {
    UNKNOWN_STATUS("0"),
    SUCCESS("1"),  //Operation is successfully finished
    DENIED("16"),   //Operation is denied
    HAVENT_CONNECTION("34"), //Нет связи с эмитентом
    CANCELED("53");    //Операция отменена

    private String status;

    TransactionStatus(String status) {
        this.status = status;
    }

    /**
     * Compares with Objects.equals, so null input causes no NullPointerException. Null, or "01",
     * matches nothing and ends in EnumConstantNotPresentException, because codes are compared as
     * exact strings with no trimming or parsing.
     */
    public static TransactionStatus getByStatus(String status) {
        for (TransactionStatus ts: TransactionStatus.values()) {
            if (Objects.equals(status, ts.getStatus()))
                return ts;
        }
        throw new EnumConstantNotPresentException(TransactionStatus.class, status);
    }

    public String getStatus() {
        return status;
    }

}
