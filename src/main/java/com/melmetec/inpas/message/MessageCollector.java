/*
 * Builds outgoing terminal messages as MessageImpl field maps, ready to encode. Each static
 * factory creates a new instance, sets OPERATION_CODE and the fields that command needs, and
 * returns it. Payment, cancel and refund requests scale the amount by 100 and stamp the terminal
 * date through the shared locked formatter. The status answers share operation code 63 and differ
 * by custom command id, mode and a 0/1 status flag. buildEmergencyCancelMessage alone changes an
 * existing message instead of making a new one.
 */
package com.melmetec.inpas.message;

import com.melmetec.inpas.constants.FieldType;
import com.melmetec.inpas.utils.Utils;

import java.math.BigDecimal;
import java.security.interfaces.RSAPublicKey;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class MessageCollector {
    /**
     * SimpleDateFormat is not thread-safe, so it is only used through formatDate, which holds its
     * lock while formatting.
     */
    private static final DateFormat dateFormatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Formats a date as 14 digits, from year down to seconds, in the JVM default time zone; the
     * lock keeps concurrent callers from corrupting the shared formatter's internal calendar.
     */
    private static String formatDate(Date date) {
        synchronized (dateFormatter) {
            return dateFormatter.format(date);
        }
    }
    /**
     * Values written to CUSTOM_COMMAND_STATUS: success is sent as 0 and failure as 1.
     */
    private static final Integer TRUE = 0;
    private static final Integer FALSE = 1;
    /**
     * Every amount is multiplied by this before encoding, so 12.34 becomes 1234.00, because
     * BigDecimal keeps the scale of 2.
     */
    private static final Integer CONVERSION_MILTIPLIER_TO_RUBLES = 100;

    /**
     * Answer to command 16 in mode 0, carrying only the status flag; it differs from
     * buildServerConnectMessage(boolean) by mode alone.
     */
    public static Message buildHostDisconnectAnswer(boolean success) {
        MessageImpl answer = new MessageImpl();
        answer.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        answer.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("16"));
        answer.putField(FieldType.CUSTOM_COMMAND_MODE, Utils.stringBytes("0"));
        answer.putField(FieldType.CUSTOM_COMMAND_STATUS, Utils.intBytes(success ? TRUE : FALSE));
        return answer;
    }

    /**
     * Operation 26 with just the terminal id; no date or transaction id is added.
     */
    public static Message buildPingMessage(String terminalId) {
        MessageImpl ping = new MessageImpl();
        ping.putField(FieldType.OPERATION_CODE, Utils.stringBytes("26"));
        ping.putField(FieldType.TERMINAL_ID, Utils.stringBytes(terminalId));
        return ping;
    }

    /**
     * Mode 0 answer to command 17 without payload; buildReadDataMessage is the mode 1 form that
     * also carries bytes in DATA.
     */
    public static Message buildDataSent(boolean success) {
        MessageImpl answer = new MessageImpl();
        answer.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        answer.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("17"));
        answer.putField(FieldType.CUSTOM_COMMAND_MODE, Utils.stringBytes("0"));
        answer.putField(FieldType.CUSTOM_COMMAND_STATUS, Utils.intBytes(success ? TRUE : FALSE));
        return answer;
    }

    public static Message buildReadDataMessage(boolean success, byte[] data) {
        MessageImpl answer = new MessageImpl();
        answer.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        answer.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("17"));
        answer.putField(FieldType.CUSTOM_COMMAND_MODE, Utils.stringBytes("1"));
        answer.putField(FieldType.CUSTOM_COMMAND_STATUS, Utils.intBytes(success ? TRUE : FALSE));
        // The array is stored as given, not copied.
        answer.putField(FieldType.DATA, data);
        return answer;
    }

    public static Message buildServerConnectMessage(boolean success, RSAPublicKey pub) {
        MessageImpl answer = new MessageImpl();
        answer.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        answer.putField(FieldType.CUSTOM_COMMAND_MODE, Utils.stringBytes("1"));
        answer.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("16"));
        answer.putField(FieldType.CUSTOM_COMMAND_STATUS, Utils.intBytes(success ? TRUE : FALSE));
        // BigInteger.toByteArray is two's complement, so a modulus with its top bit set gains a
        // leading zero sign byte; dropping the first byte turns a 2048-bit key's 257 bytes into
        // 256 modulus bytes.
        byte[] pubModul = pub.getModulus().toByteArray();
        pubModul = Arrays.copyOfRange(pubModul, 1, pubModul.length);
        answer.putField(FieldType.DATA, pubModul);
        // The exponent keeps its toByteArray form, e.g. 65537 gives the three bytes 01 00 01, and
        // is sent in FIELD rather than DATA.
        byte[] pubExponent = pub.getPublicExponent().toByteArray();
        answer.putField(FieldType.FIELD, pubExponent);
        return answer;
    }

    /**
     * Mode 1 answer to command 18, status only.
     */
    public static Message buildSslServerConnectMessage(boolean success) {
        MessageImpl answer = new MessageImpl();
        answer.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        answer.putField(FieldType.CUSTOM_COMMAND_MODE, Utils.stringBytes("1"));
        answer.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("18"));
        answer.putField(FieldType.CUSTOM_COMMAND_STATUS, Utils.intBytes(success ? TRUE : FALSE));
        return answer;
    }

    /**
     * Same command 16 and mode 1 as the key-carrying overload, but without DATA and FIELD.
     */
    public static Message buildServerConnectMessage(boolean success) {
        MessageImpl answer = new MessageImpl();
        answer.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        answer.putField(FieldType.CUSTOM_COMMAND_MODE, Utils.stringBytes("1"));
        answer.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("16"));
        answer.putField(FieldType.CUSTOM_COMMAND_STATUS, Utils.intBytes(success ? TRUE : FALSE));
        return answer;
    }

    public static Message buildCheckCopyMessage(boolean last) {
        MessageImpl message = new MessageImpl();
        message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        // CUSTOM_COMMAND_MODE is set only for the last copy; otherwise the message has no mode
        // field at all.
        if (last) {
            message.putField(FieldType.CUSTOM_COMMAND_MODE, Utils.stringBytes("1"));
        }
        message.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("22"));
        return message;
    }

    /**
     * This and buildFullReportMessage differ only in custom command id, 20 versus 21.
     */
    public static Message buildShortReportMessage(String terminalId) {
        MessageImpl message = new MessageImpl();
        message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        message.putField(FieldType.TERMINAL_ID, Utils.stringBytes(terminalId));
        message.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("20"));
        return message;
    }

    public static Message buildFullReportMessage(String terminalId) {
        MessageImpl message = new MessageImpl();
        message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("63"));
        message.putField(FieldType.TERMINAL_ID, Utils.stringBytes(terminalId));
        message.putField(FieldType.CUSTOM_COMMAND_ID, Utils.stringBytes("21"));
        return message;
    }


    /**
     * Refund is operation 29 and, like cancel, adds RRN to the fields a payment sends; the two
     * builders differ only in operation code.
     */
    public static Message buildRefundMessage(BigDecimal sum, int currencyCode, Date terminalOperationDate,
                                             String transactionId, String rrn, String terminalId) {
        MessageImpl message = new MessageImpl();
        // e.g. sum 100.5 becomes 10050.0; sum must not be null.
        BigDecimal sumRepresent = sum.multiply(BigDecimal.valueOf(CONVERSION_MILTIPLIER_TO_RUBLES));
        message.putField(FieldType.SUM, Utils.bigDecimalBytes(sumRepresent));
        message.putField(FieldType.CURRENCY_CODE, Utils.intBytes(currencyCode));
        // Card method is fixed at 3 for every payment, cancel and refund request.
        message.putField(FieldType.CARD_METHOD, Utils.intBytes(3));
        message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("29"));
        message.putField(FieldType.TERMINAL_OPERATION_DATE, Utils.stringBytes(formatDate(terminalOperationDate)));
        message.putField(FieldType.TERMINAL_ID, Utils.stringBytes(terminalId));
        message.putField(FieldType.TERMINAL_TRANSACTION_ID, Utils.stringBytes(transactionId));
        message.putField(FieldType.RRN, Utils.stringBytes(rrn));
        return message;
    }

    /**
     * Operation 59 carries no amount or currency, only date, transaction id and terminal id.
     */
    public static Message buildReconciliationMessage(Date terminalOperationDate, String transactionId, String terminalId) {
        MessageImpl message = new MessageImpl();
        message.putField(FieldType.TERMINAL_OPERATION_DATE, Utils.stringBytes(formatDate(terminalOperationDate)));
        message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("59"));
        message.putField(FieldType.TERMINAL_TRANSACTION_ID, Utils.stringBytes(transactionId));
        message.putField(FieldType.TERMINAL_ID, Utils.stringBytes(terminalId));
        return message;
    }

    public static Message buildCancelMessage(BigDecimal sum, int currencyCode, Date terminalOperationDate,
                                             String transactionId, String rrn, String terminalId) {
        MessageImpl message = new MessageImpl();
        BigDecimal sumRepresent = sum.multiply(BigDecimal.valueOf(CONVERSION_MILTIPLIER_TO_RUBLES));
        message.putField(FieldType.SUM, Utils.bigDecimalBytes(sumRepresent));
        message.putField(FieldType.CURRENCY_CODE, Utils.intBytes(currencyCode));
        message.putField(FieldType.CARD_METHOD, Utils.intBytes(3));
        message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("4"));
        message.putField(FieldType.TERMINAL_OPERATION_DATE, Utils.stringBytes(formatDate(terminalOperationDate)));
        message.putField(FieldType.TERMINAL_ID, Utils.stringBytes(terminalId));
        message.putField(FieldType.TERMINAL_TRANSACTION_ID, Utils.stringBytes(transactionId));
        message.putField(FieldType.RRN, Utils.stringBytes(rrn));
        return message;
    }

    /**
     * Payment is operation 1 and, unlike cancel and refund, carries no RRN.
     */
    public static Message buildPayMessage(BigDecimal sum, int currencyCode, Date terminalOperationDate,
                                          String transactionId, String terminalId) {
        MessageImpl message = new MessageImpl();
        BigDecimal sumRepresent = sum.multiply(BigDecimal.valueOf(CONVERSION_MILTIPLIER_TO_RUBLES));
        message.putField(FieldType.SUM, Utils.bigDecimalBytes(sumRepresent));
        message.putField(FieldType.CURRENCY_CODE, Utils.intBytes(currencyCode));
        message.putField(FieldType.CARD_METHOD, Utils.intBytes(3));
        message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("1"));
        message.putField(FieldType.TERMINAL_OPERATION_DATE,
                Utils.stringBytes(formatDate(terminalOperationDate)));
        message.putField(FieldType.TERMINAL_ID, Utils.stringBytes(terminalId));
        message.putField(FieldType.TERMINAL_TRANSACTION_ID, Utils.stringBytes(transactionId));
        return message;
    }

    /**
     * Mutates and returns the same instance: a message with an operation code has it replaced by
     * 53, keeping all other fields, and one without comes back unchanged.
     */
    public static Message buildEmergencyCancelMessage(MessageImpl message) {
        if (message.getOperationCode() != null)
            message.putField(FieldType.OPERATION_CODE, Utils.stringBytes("53"));
        return message;
    }
}
