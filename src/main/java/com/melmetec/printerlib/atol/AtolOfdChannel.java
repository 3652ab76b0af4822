/*
 * Enumerates the link kinds for the Ofd channel; NONE means no channel is set.
 */
package com.melmetec.printerlib.atol;

public enum AtolOfdChannel {
    NONE,
    ETHERNET_OVER_USB,
    ETHERNET,
    WI_FI,
    GSM_MODEM,
    ETHERNET_OVER_RS
}
