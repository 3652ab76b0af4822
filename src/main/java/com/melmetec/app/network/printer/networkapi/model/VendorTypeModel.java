/*
 * Lists the three printer vendors that a printer record can name.
 */
package com.melmetec.app.network.printer.networkapi.model;

public enum VendorTypeModel {

    ATOL,
    SHTRIH,
    VIKIPRINT
}
