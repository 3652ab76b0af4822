package com.ixrenor.android.sdk.reader.miura.tlv;

import com.ixrenor.android.sdk.util.HexUtil;
import com.ixrenor.tlv.BerTag;

/**
 * BER tags used by the reader protocol. Several names share one tag value, so the tag alone never
 * identifies a message; isApplied checks add a child tag.
 */
public class Tags {

    /**
     * Start transaction information
     */
    public static final BerTag  START_TRANSACTION_E0_TEMPLATE           = parse("E0");
    /**
     * E0 container for binary data streaming
     */
    public static final BerTag E0_STREAM_BINARY = parse("E0");
    /**
     * Same E0 value as the templates above; only the outgoing use differs.
     */
    public static final BerTag CONTINUE_TRANSACTION_E0_TEMPLATE = parse("E0");
    public static final BerTag SET_SYSTEM_CLOCK_TEMPLATE = parse("E0");
    /**
     *  Default response
     */
    public static final BerTag  TAG_E1_RESET_DEVICE                     = parse("E1");

    /**
     * Same E1 value as TAG_E1_RESET_DEVICE; reply classes tell them apart by child tags.
     */
    public static final BerTag _E1_STREAM_BINARY_DATA_RESPONSE = parse("E1");
    /**
     * Decision from the Front End
     */
    public static final BerTag  _E2_DECISION_REQUIRED                   = parse("E2");
    /**
     * Transaction information when an online transaction is required
     */
    public static final BerTag  ONLINE_TRANSACTION_REQUIRED             = parse("E4");
    /**
     * The transaction has been approved by the onboard decisionmaking
     * engine, based on the card, the transaction details and the
     * Card Schemes rules.
     */
    public static final BerTag TRANSACTION_APPROVED                     = parse("E3");
    /**
     * The transaction has been declined by the decision-making engine
     * based on the card, the transaction details and the Card Schemes rules
     */
    public static final BerTag  TRANSACTION_DECLINED                    = parse("E5");
    /**
     *  Change in device status
     */
    public static final BerTag  DEVICE_STATUS_CHANGE                    = parse("E6");
    /**
     * Authorisation response code – Approve or Decline and the associated
     * reason code
     */
    public static final BerTag _8A_AUTHORISATION_RESPONSE_CODE = parse("8A");
    /**
     * Card status and Contactless card application data required for
     * Contactless PIN entry.
     */
    public static final BerTag T48_CARD_STATUS_RESPONSE = parse("48");
    /**
     * Terminal display message
     */
    public static final BerTag  MESSAGE                                 = parse("C4");
    /**
     * Device Status
     */
    public static final BerTag  DEVICE_STATUS_CHANGE_STATE              = parse("C3");
    /**
     * track 1
     */
    public static final BerTag TRACK_1 = parse("5f 21");
    /**
     * track 2 (if wasn't masked)
     */
    public static final BerTag TRACK_2 = parse("5f 22");
    /**
     * track 3
     */
    public static final BerTag TRACK_3 = parse("5f 23");
    /**
     * masked track 2
     */
    public static final BerTag MASKED_TRACK_2 = parse("DF AE 22");
    /**
     * Plain track 2 equivalent data, preferred over its masked DF AE 57 form.
     */
    public static final BerTag TRACK_2_EQUIVALENT_DATA                = parse("57");

    public static final BerTag MASKED_TRACK_2_EQUIVALENT_DATA = parse("DF AE 57");
    /**
     * Obtained CVM Result
     */
    public static final BerTag  CVM_RESULT_LIST                         = parse("9F34");
    /**
     * Select file response
     */
    public static final BerTag SELECT_FILE_RESPONSE_MESSAGE = parse("6F");
    /**
     * Length of File
     */
    public static final BerTag SELECT_FILE_RESPONSE_FILE_LENGTH = parse("80");
    /**
     * Filename
     */
    public static final BerTag SELECT_FILE_RESPONSE_FILENAME = parse("84");
    /**
     * Serial number of a device
     */
    public static final BerTag TAG_9F1E_DEVICE_SERIAL_NUMBER = parse("9F 1E");
    /**
     * Software info
     */
    public static final BerTag TAG_EF_SOFT_INFO = parse("EF");
    /**
     * EF->DF0D software identifier
     */
    public static final BerTag TAG_DF0D_SOFT_ID = parse("DF 0D");
    /**
     * EF->DF7F software version
     */
    public static final BerTag TAG_DF7F_SOFT_VERSION = parse("DF 7F");
    /**
     * PIN entry status
     */
    public static final BerTag  TAG_DFA102_PIN_ENTRY_STATUS = parse("DF A1 02");
    /**
     * digit pressed on the device
     */
    public static final BerTag  TAG_DFA101_PIN_DIGITS = parse("DF A1 01");
    /**
     * Same value as _9F02_TRANSACTION_AMOUNT below; both names are the same tag.
     */
    public static final BerTag TRANSACTION_AMOUNT = parse("9F 02");

    /**
     * Built from raw bytes here, while parse takes hex text; both give the same kind of BerTag.
     */
    public static final BerTag _5A_APPLICATION_PAN             = new BerTag(0x5A);
    public static final BerTag MASKED_5A_APPLICATION_PAN       = parse("DFAE5A");
    public static final BerTag _5F24_APPLICATION_EXPIRY_DATE    = new BerTag(0x5F, 0x24);
    public static final BerTag _5F20_CARDHOLDER_NAME  = new BerTag(0x5F, 0x20);
    /**
     * Same values as TAG_DF0D_SOFT_ID and TAG_DF7F_SOFT_VERSION above.
     */
    public static final BerTag _DF0D_IDENTIFIER       = new BerTag(0xDF, 0x0D);
    public static final BerTag _DF7F_VERSION          = new BerTag(0xDF, 0x7F);
    public static final BerTag _ED_CONFIG_INFO        = new BerTag(0xED);
    /**
     * Same value as TAG_EF_SOFT_INFO.
     */
    public static final BerTag _EF_SOFTWARE_INFO      = new BerTag(0xEF);
    public static final BerTag _DFAE01_P2PE_STATUS    = parse("DF AE 01");
    public static final BerTag   _DFA301_OFFSET       = parse("DFA301");
    public static final BerTag   _DFA302_SIZE         = parse("DFA302");
    public static final BerTag   _DFA303_TIMEOUT      = parse("DFA303");
    public static final BerTag   _DFA304_MD5SUM       = parse("DFA304");
    public static final BerTag   _9C_TRANSACTION_TYPE = parse("9C");
    public static final BerTag   _9F02_TRANSACTION_AMOUNT = parse("9F02");
    public static final BerTag   _5F2A_TRANSACTION_CURRENCY = parse("5F2A");
    public static final BerTag   _5F36_TRANSACTION_EXPONENT = parse("5F36");
    public static final BerTag     _9A_TRANSACTION_DATE       = parse("9A");
    public static final BerTag     _9F21_TRANSACTION_TIME         = parse("9F21");
    public static final BerTag _DFA204_SELECT_APPLICATION = parse("DFA204");

    /**
     * Same value as MASKED_TRACK_2_EQUIVALENT_DATA.
     */
    public static final BerTag _DFAE57_MASKED_ICC_TRACK2         = parse("DFAE57");

    public static final BerTag _DF30_MIURA_CONTACTLESS_TYPE_AND_MODE = parse("DF30");

    /**
     * Spaces in the hex are accepted, as in "DF AE 01"; the whole byte string becomes the tag.
     */
    public static BerTag parse(String aHex) {
        byte[] bytes = HexUtil.parseHex(aHex);
        return new BerTag(bytes, 0, bytes.length);
    }

}
