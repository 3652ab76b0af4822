/*
 * Keeps a fixed table that pairs EMV tag numbers, written as upper-case hex text, with readable
 * names; nothing else is held or computed here. One-byte tags take two hex digits and two-byte
 * tags take four, as in "5A" and "5F24".
 */
package ru.elsatra.PMCore.Devices.Readers.ComboReader;

import android.util.Pair;

import java.util.Arrays;
import java.util.List;

/**
 * Arrays.asList makes the table fixed-size, so add or remove throws. Finding a name means scanning
 * the pairs and comparing Pair.first.
 */
public class APDUParser {

    /** Теги EMV, которые ридеры отдают в данных карты, и их описание. */
    public static final List<Pair<String, String>> map = Arrays.asList(
            new Pair<>("57", "Track 2 Equivalent Data"),
            new Pair<>("5A", "Application Primary Account Number (PAN)"),
            new Pair<>("5F24", "Application Expiration Date"),
            new Pair<>("5F34", "PAN Sequence Number"),
            new Pair<>("82", "Application Interchange Profile"),
            new Pair<>("84", "Dedicated File Name"),
            new Pair<>("8A", "Authorisation Response Code"),
            new Pair<>("95", "Terminal Verification Results"),
            new Pair<>("9A", "Transaction Date"),
            new Pair<>("9C", "Transaction Type"),
            new Pair<>("9F02", "Amount, Authorised"),
            new Pair<>("9F10", "Issuer Application Data"),
            new Pair<>("9F26", "Application Cryptogram"),
            new Pair<>("9F27", "Cryptogram Information Data"),
            new Pair<>("9F36", "Application Transaction Counter"),
            new Pair<>("9F37", "Unpredictable Number"));
}
