/*
 * Jackson-mapped base result carrying a success flag, a TransactionStatus and print data, which
 * subclasses extend with operation-specific string fields.
 */
package com.melmetec.inpas.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.melmetec.inpas.constants.TransactionStatus;

/**
 * Unknown JSON properties are skipped when reading, and null fields are omitted when writing.
 * Because success is a primitive, it is always written and defaults to false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonSerialize
public class CommonDTO {

    private boolean success;

    /**
     * Serialised by Jackson as the enum constant name, such as "SUCCESS", not as the status code
     * string.
     */
    private TransactionStatus transactionStatus;

    private PrintDataDTO printData;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(TransactionStatus transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public PrintDataDTO getPrintData() {
        return printData;
    }

    public void setPrintData(PrintDataDTO printData) {
        this.printData = printData;
    }
}
