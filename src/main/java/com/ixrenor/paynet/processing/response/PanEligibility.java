/*
 * A three-way eligibility flag in which each constant carries a string code. Values are looked up
 * from a Boolean through getByBooleanValue, or from a code through findByCode, which reads a map
 * filled once from values() in the static block.
 */
package com.ixrenor.paynet.processing.response;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum PanEligibility {

    ELIGIBLE("true"),
    NOT_ELIGIBLE("false"),
    UNKNOWN("unknown");

    private static final Map<String, PanEligibility> CODES_TO_ENUMS;
    static {
        Map<String, PanEligibility> map = new HashMap<>();
        for (PanEligibility eligibility : values()) {
            map.put(eligibility.getCode(), eligibility);
        }
        // The map is wrapped as unmodifiable so the shared lookup cannot change after class
        // initialization.
        CODES_TO_ENUMS = Collections.unmodifiableMap(map);
    }

    private final String code;

    public String getCode() {
        return code;
    }

    PanEligibility(String code) {
        this.code = code;
    }

    public static PanEligibility getByBooleanValue(Boolean value) {
        // A null value maps to UNKNOWN, true maps to ELIGIBLE and false maps to NOT_ELIGIBLE.
        return value == null ? UNKNOWN : (value ? ELIGIBLE : NOT_ELIGIBLE);
    }

    public static PanEligibility findByCode(String code) {
        // Codes must match exactly. For example, "true" gives ELIGIBLE, but "TRUE", null or any
        // other string finds no entry and throws IllegalArgumentException.
        PanEligibility result = CODES_TO_ENUMS.get(code);
        if (result == null) {
            throw new IllegalArgumentException(String.format("Did not find a PanEligibility for code '%s'", code));
        }
        return result;
    }
}
