package com.melmetec.printerlib.model;

/**
 * The order of the values matters only if something stores ordinal(); reordering would change
 * those numbers.
 */
public enum VendorType {
    ATOL, //атол
    SHTRIH, //  Штрих
    VIKIPRINT //викиПринт
}
