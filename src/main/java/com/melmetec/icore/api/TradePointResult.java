/*
 * Wraps a single exposed trade point, with a no-argument constructor and a getter.
 */
package com.melmetec.icore.api;

import com.google.gson.annotations.Expose;
import com.melmetec.icore.model.TradePoint;

public class TradePointResult {
    @Expose
    private TradePoint tradePoint;

    public TradePointResult() {
    }

    public TradePoint getTradePoint() {
        return tradePoint;
    }
}
