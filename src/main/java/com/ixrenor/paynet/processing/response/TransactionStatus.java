/*
 * Defines the transaction states, each with its own name, a coarser Paynet2 name and a
 * causes-callback flag. It resolves a state from its own name through a static lookup map.
 */
package com.ixrenor.paynet.processing.response;

import com.ixrenor.paynet.processing.exception.EnumNotFoundException;

import java.util.HashMap;
import java.util.Map;

public enum TransactionStatus {
    APPROVED("approved", "approved", true),
    DECLINED("declined", "declined", true),
    FILTERED("filtered", "declined", true),
    PROCESSING("processing", "processing", false),
    ERROR("error", "declined", true),
    UNKNOWN("unknown", "pending", true);

    /**
     * Filled by the static block, which runs after all constants exist. Keys are the exact
     * lowercase names, so lookup is case-sensitive.
     */
    private static final Map<String, TransactionStatus> MAP = new HashMap<String, TransactionStatus>();

    static {
        TransactionStatus[] statuses = TransactionStatus.values();
        for(TransactionStatus status:statuses){
            MAP.put(status.theName, status);
        }
    }
    private final String theName;
    private final String thePaynet2Name;
    private final boolean theCausesCallback;

    /**
     * Exact match only: Approved or null finds no entry and throws EnumNotFoundException.
     */
    public static TransactionStatus findByName(String aName) throws EnumNotFoundException {
        TransactionStatus ret = MAP.get(aName);
        if (ret == null)
            throw new EnumNotFoundException("enum TransactionStatus with name " + aName + " not found");
        else
            return ret;
    }

    private TransactionStatus(String aName, String aPaynet2Name, boolean aCausesCallback) {
        theName = aName;
        thePaynet2Name = aPaynet2Name;
        theCausesCallback = aCausesCallback;
    }

    @Override
    public String toString() {
        return theName;
    }

    public String getPaynet2Name() {
        return thePaynet2Name;
    }

    public String getName() {
        return theName;
    }

    public boolean isCausesCallback() {
        return theCausesCallback;
    }

    /**
     * ERROR and UNKNOWN set the callback flag yet are not final here; PROCESSING is neither.
     */
    public boolean isFinalStatus() {
        return this == APPROVED || this == DECLINED || this == FILTERED;
    }
}
