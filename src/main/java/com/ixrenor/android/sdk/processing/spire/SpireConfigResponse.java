/*
 * Plain data holder for reader configuration: two tag lists, a file update block and a long run of
 * terminal parameters, all kept as public mutable fields. Nothing is validated or derived here.
 * Unset fields stay at the Java defaults of null or 0, and toString renders every field on its own
 * line.
 */
package com.ixrenor.android.sdk.processing.spire;

import java.util.Arrays;

public class SpireConfigResponse {
    /**
     * Either array may be null, and toString then prints null instead of a bracketed list.
     */
    public String[] complete_transaction_tags;
    public String[] go_online_tags;

    /**
     * The update block keeps its size as an int and its checksum and content as hex text, and
     * nothing here checks them against each other.
     */
    public String  update_filename;
    public int     update_size;
    public String  update_crc32_hex;
    /**
     * Holds the whole content as hex text, two characters per byte, and toString prints it in
     * full, so the dump can grow long.
     */
    public String  update_content_hex;

    public String terminal_serial_number;
    public int    terminal_type;
    public int    terminal_country_code;
    /**
     * Fields ending in _hex keep hex text as Strings rather than decoded bytes, so any byte-level
     * use needs a conversion first.
     */
    public String terminal_capabilities_hex;
    public String terminal_additional_capabilities_hex;
    public int    terminal_currency_code;
    public int    terminal_currency_exponent;
    public int    merchant_category_code;
    public String merchant_name_and_location;
    public String transaction_category_code;
    /**
     * No unit is attached to the three timeouts; they are stored exactly as given.
     */
    public int    timeout1;
    public int    timeout2;
    public int    timeout3;
    public int    operator_pin;
    public String merchant_language;
    public String swipe_constraint_checks;
    public String acquirer_identifier;
    public String application_version_number_hex;
    public String tac_default_hex;
    public String tac_denial_hex;
    public String tac_online_hex;
    public String terminal_risk_management_data_hex;
    public int    force_online;
    public int    target_percentage_used_in_random_selection;
    public int    max_target_percentage_used_in_random_selection;
    /**
     * The amount thresholds use long, while the percentages around them use int.
     */
    public long   threshold_value_used_in_random_selection;
    public long   floor_limit;
    public String tdol_hex;
    public String ddol_hex;
    public String constraint_checks;
    public String additional_constraint_checks_hex;
    public int    process_type;
    public int    pos_entry_mode_code;
    public long   contactless_threshold_amount;

    /**
     * Emits a newline before each field to give a multi-line dump. Strings are wrapped in single
     * quotes, so a null string shows as 'null' while a null array shows as null.
     */
    @Override
    public String toString() {
        return "SpireConfigResponse{" +
                "\ncomplete_transaction_tags=" + Arrays.toString(complete_transaction_tags) +
                ",\ngo_online_tags=" + Arrays.toString(go_online_tags) +
                ",\nupdate_filename='" + update_filename + '\'' +
                ",\nupdate_size=" + update_size +
                ",\nupdate_crc32_hex='" + update_crc32_hex + '\'' +
                ",\nupdate_content_hex='" + update_content_hex + '\'' +
                ",\nterminal_serial_number='" + terminal_serial_number + '\'' +
                ",\nterminal_type=" + terminal_type +
                ",\nterminal_country_code=" + terminal_country_code +
                ",\nterminal_capabilities_hex='" + terminal_capabilities_hex + '\'' +
                ",\nterminal_additional_capabilities_hex='" + terminal_additional_capabilities_hex + '\'' +
                ",\nterminal_currency_code=" + terminal_currency_code +
                ",\nterminal_currency_exponent=" + terminal_currency_exponent +
                ",\nmerchant_category_code=" + merchant_category_code +
                ",\nmerchant_name_and_location='" + merchant_name_and_location + '\'' +
                ",\ntransaction_category_code='" + transaction_category_code + '\'' +
                ",\ntimeout1=" + timeout1 +
                ",\ntimeout2=" + timeout2 +
                ",\ntimeout3=" + timeout3 +
                ",\noperator_pin=" + operator_pin +
                ",\nmerchant_language='" + merchant_language + '\'' +
                ",\nswipe_constraint_checks='" + swipe_constraint_checks + '\'' +
                ",\nacquirer_identifier='" + acquirer_identifier + '\'' +
                ",\napplication_version_number_hex='" + application_version_number_hex + '\'' +
                ",\ntac_default_hex='" + tac_default_hex + '\'' +
                ",\ntac_denial_hex='" + tac_denial_hex + '\'' +
                ",\ntac_online_hex='" + tac_online_hex + '\'' +
                ",\nterminal_risk_management_data_hex='" + terminal_risk_management_data_hex + '\'' +
                ",\nforce_online=" + force_online +
                ",\ntarget_percentage_used_in_random_selection=" + target_percentage_used_in_random_selection +
                ",\nmax_target_percentage_used_in_random_selection=" + max_target_percentage_used_in_random_selection +
                ",\nthreshold_value_used_in_random_selection=" + threshold_value_used_in_random_selection +
                ",\nfloor_limit=" + floor_limit +
                ",\ntdol_hex='" + tdol_hex + '\'' +
                ",\nddol_hex='" + ddol_hex + '\'' +
                ",\nconstraint_checks='" + constraint_checks + '\'' +
                ",\nadditional_constraint_checks_hex='" + additional_constraint_checks_hex + '\'' +
                ",\nprocess_type=" + process_type +
                ",\npos_entry_mode_code=" + pos_entry_mode_code +
                ",\ncontactless_threshold_amount=" + contactless_threshold_amount +
                "\n}";
    }
}
