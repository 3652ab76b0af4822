package com.melmetec.icore.model.orders;

/**
 * Numeric order type codes, each plain type paired with its revert counterpart.
 */
public class OrderType {

    public static final int I_RETAIL = 1;
    public static final int I_BONUS = 2;
    public static final int I_RETAIL_REVERT = 3;
    public static final int I_BONUS_REVERT = 4;
    public static final int CLOUD_FISCAL = 5;
    public static final int CLOUD_FISCAL_REVERT = 6;
}
