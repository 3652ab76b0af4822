/*
 * Operation codes are held as decimal strings, grouped into payment, reauthorisation and service
 * operations.
 */
package com.melmetec.inpas.constants;

public interface OperationCode {
    String PAY = "1";
    String CANCEL = "4";

    String REAUTH= "15";
    String REAUTH_END= "16";
    String REAUTH_CANCEL= "28";

    String REFUND= "29";
    String WAIT = "21";
    String PING = "26";
    String EMERGENCY_CANCEL = "53";
    String RECONCILIATION = "59";
    String USER_COMMAND = "63";
}
