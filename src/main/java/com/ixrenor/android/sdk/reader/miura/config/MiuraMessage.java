/*
 * Names each stage or outcome of a reader session that can have configured display text;
 * MiuraConfig maps each constant to its screen layout and text.
 */
package com.ixrenor.android.sdk.reader.miura.config;

public enum MiuraMessage {
    STARTING,
    INSERT_CARD,
    CARD_BLOCKED,
    FALLBACK_MODE,
    FALLBACK_MODE_WARN,
    
    APPROVED_REMOVE_CARD,
    DECLINED_REMOVE_CARD,
    ERROR_REMOVE_CARD,
    
    SALE_SENDING,
    SALE_RESPONSE_WAITING,
    PROCESSING_ERROR,
    ADVICE_RESPONSE_WAITING,
    ADVICE_SENDING,
    ADVICE_REQUIRED,
    GOING_ONLINE,
    FETCHING_LOG,
    INITIALISING_ENCRYPTION,
    INJECTING_KEYS,
    INJECTING_KEYS_ERROR,
    CHECKING_CONFIGURATION,
    CONFIGURATION_ERROR
}
