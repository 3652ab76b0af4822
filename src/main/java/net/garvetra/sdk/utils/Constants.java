/*
 * Holds two fixed, read-only lookup tables between numeric currency ids and three-letter currency
 * codes, kept as mirror images so that either direction is a single map lookup.
 */
package net.garvetra.sdk.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class Constants {

    public static final Map<Integer, String> CURRENCY_MAPPING_ID_TO_CODE;
    public static final Map<String, Integer> CURRENCY_MAPPING_CODE_TO_ID;

    static {
        // Both maps are wrapped as unmodifiable, so a put or remove on either throws
        // UnsupportedOperationException and the two directions cannot drift apart.
        CURRENCY_MAPPING_ID_TO_CODE = Collections.unmodifiableMap(new HashMap<Integer, String>() {
            {
                put(643, "RUR");
                put(978, "EUR");
                put(840, "USD");
            }
        });
        CURRENCY_MAPPING_CODE_TO_ID = Collections.unmodifiableMap(new HashMap<String, Integer>() {
            {
                put("RUR", 643);
                put("EUR", 978);
                put("USD", 840);
            }
        });
    }

    private Constants() {
    }
}
