/*
 * Holds a protocol message as a map from FieldType to raw bytes and converts it to and from the
 * wire form. That form is a run of records, each a one-byte field number, a two-byte data length
 * and the data. decode walks the run to fill a new instance, encode concatenates one record per
 * stored field, and the getters read the map, decoding text as windows-1251. Both decode and
 * encode call debugOutput, so every conversion is logged at debug level with card number and CVV2
 * masked.
 */
package com.melmetec.inpas.message;

import com.melmetec.inpas.constants.FieldType;
import com.melmetec.inpas.dto.PrintDataDTO;
import com.melmetec.inpas.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageImpl implements Message {
    private static final String ENCODING = "windows-1251";
    private static final Logger log = LoggerFactory.getLogger(MessageImpl.class);
    /**
     * Size of the length part of each record; the field number adds one byte more, giving the
     * 3-byte header that encode writes.
     */
    private static final Integer PACKAGE_LENGTH_BYTES = 2;

    /**
     * One value per field type, so putting a field twice keeps only the last bytes; in decode a
     * repeated field number likewise keeps the later record.
     */
    private final Map<FieldType, byte[]> fields;

    public MessageImpl() {
        this.fields = new HashMap<>();
    }

    /**
     * Reads records until the input is used up: a record with number 5 and length 3 takes 1+2+3 =
     * 6 bytes, moving offset from 0 to 6.
     */
    public static Message decode(byte[] response) {
        MessageImpl message = new MessageImpl();
        int offset = 0;
        while (offset < response.length) {
            // поле сообщения - 1 байт
            byte number = response[offset++];
            // длина данных - 2 байта
            int length = Utils.retrieveTwoBytes(response, offset);
            offset += PACKAGE_LENGTH_BYTES;
            // набор данных
            byte[] data = Arrays.copyOfRange(response, offset, offset + length);
            offset += length;
            // An unknown field number is logged and skipped, and decoding continues with the next
            // record, since offset has already moved past it.
            try {
                FieldType fieldTypeByNumber = FieldType.getFieldTypeByNumber(number);
                message.putField(fieldTypeByNumber, data);
            } catch (EnumConstantNotPresentException e) {
                log.error("Catch not found field type: {}", e.getLocalizedMessage());
                log.error("Lost data: {}", data);
            }
        }
        log.debug("Decoded message");
        message.debugOutput();
        return message;
    }

    /**
     * Replaces any earlier value for the type and keeps the array itself, not a copy.
     */
    public void putField(FieldType fieldType, byte[] data) {
        fields.put(fieldType, data);
    }

    public String getSum() {
        return asString(fields.get(FieldType.SUM));
    }

    public String getAdditionalSum() {
        return asString(fields.get(FieldType.ADDITIONAL_SUM));
    }

    public String getCurrencyCode() {
        return asString(fields.get(FieldType.CURRENCY_CODE));
    }

    public String getHostOperationDate() {
        return asString(fields.get(FieldType.HOST_OPERATION_DATE));
    }

    public String getCardMethod() {
        return asString(fields.get(FieldType.CARD_METHOD));
    }

    public String getCardNumber() {
        return asString(fields.get(FieldType.CARD_NUMBER));
    }

    public String getCardExpirationDate() {
        return asString(fields.get(FieldType.CARD_EXPIRATION_DATE));
    }

    public String getAuthorizationCode() {
        return asString(fields.get(FieldType.AUTHORIZATION_CODE));
    }

    public String getRrn() {
        return asString(fields.get(FieldType.RRN));
    }

    public String getResponseCode() {
        return asString(fields.get(FieldType.RESPONSE_CODE));
    }

    public String getAdditionalData() {
        return asString(fields.get(FieldType.ADDITIONAL_DATA));
    }

    public String getTerminalOperationDate() {
        return asString(fields.get(FieldType.TERMINAL_OPERATION_DATE));
    }

    public String getGateTransactionId() {
        return asString(fields.get(FieldType.GATE_TRANSACTION_ID));
    }

    public String getOperationCode() {
        return asString(fields.get(FieldType.OPERATION_CODE));
    }

    public String getTerminalTransactionId() {
        return asString(fields.get(FieldType.TERMINAL_TRANSACTION_ID));
    }

    public String getTerminalId() {
        return asString(fields.get(FieldType.TERMINAL_ID));
    }

    public String getShopId() {
        return asString(fields.get(FieldType.SHOP_ID));
    }

    public String getOriginalOperation() {
        return asString(fields.get(FieldType.ORIGINAL_OPERATION));
    }

    public String getTransactionStatus() {
        return asString(fields.get(FieldType.TRANSACTION_STATUS));
    }

    public String getCvv2() {
        return asString(fields.get(FieldType.CVV2));
    }

    public String getHostTransactionId() {
        return asString(fields.get(FieldType.HOST_TRANSACTION_ID));
    }

    public String getCustomCommandMode() {
        return asString(fields.get(FieldType.CUSTOM_COMMAND_MODE));
    }

    public String getCustomCommandId() {
        return asString(fields.get(FieldType.CUSTOM_COMMAND_ID));
    }

    public String getCustomCommandStatus() {
        return asString(fields.get(FieldType.CUSTOM_COMMAND_STATUS));
    }

    public byte[] getField() {
        return fields.get(FieldType.FIELD);
    }

    public byte[] getData() {
        return fields.get(FieldType.DATA);
    }

    @Override
    public byte[] getCertificate() {
        return fields.get(FieldType.CERTIFICATE);
    }

    /**
     * A null input, meaning the field is absent, yields null; if windows-1251 were unavailable,
     * the bytes would be read with the platform default charset instead.
     */
    public String asString(byte[] data) {
        String s;
        try {
            s = (data == null ? null : new String(data, ENCODING));
        } catch (UnsupportedEncodingException e) {
            s = new String(data);
        }
        return s;
    }

    /**
     * The receipt text, or null when PRINT_DATA is absent, is handed to Utils.getPrintData for
     * parsing.
     */
    public PrintDataDTO getPrintData() {
        String data = asString(fields.get(FieldType.PRINT_DATA));
        return Utils.getPrintData(data);
    }

    public byte[] encode() {
        log.debug("Encode message");
        debugOutput();

        // Single-element arrays serve as mutable counters inside the lambdas, which can capture
        // only effectively final locals.
        int[] messageLength = new int[]{0};
        ArrayList<byte[]> encodedFields = new ArrayList<>();
        // Records follow HashMap iteration order, not the order in which fields were put; each
        // value must be non-null, since its length is read.
        fields.forEach((key, value) -> {
            // Example: a one-byte OPERATION_CODE value becomes a 4-byte record holding the number,
            // two length bytes and the data.
            int fieldLength = value.length + 3;
            byte[] encodedField = new byte[fieldLength];
            encodedField[0] = key.getNumber();
            Utils.putTwoBytes(encodedField, 1, value.length);
            System.arraycopy(value, 0, encodedField, 3, value.length);
            encodedFields.add(encodedField);
            messageLength[0] += fieldLength;
        });

        // The first pass summed the record sizes, so the output is allocated once and filled by
        // the second pass.
        byte[] encodedMessage = new byte[messageLength[0]];
        int[] ptr = new int[]{0};
        encodedFields.forEach(encodedField -> {
            System.arraycopy(encodedField, 0, encodedMessage, ptr[0], encodedField.length);
            ptr[0] += encodedField.length;
        });

        return encodedMessage;
    }

    public void debugOutput() {
        StringBuilder builder = new StringBuilder("*********************************");
        fields.forEach((key, value) -> {
            // Print data is appended as receipt text with carriage returns removed and without the
            // field name.
            if (key == FieldType.PRINT_DATA) {
                String clientCheck = Utils.bytesString(value);
                builder.append("-------------------\n");
                builder.append(clientCheck.replaceAll("\\r", ""));
            } else {
                // Card number and CVV2 are shown as **** so their values never reach the log.
                builder.append('\n')
                        .append(key.toString())
                        .append('\t')
                        .append(key == FieldType.CARD_NUMBER || key == FieldType.CVV2 ? "****" : Utils.bytesString(value))
                        .append('\n');
            }
        });
        builder.append("*********************************\n");
        log.debug(builder.toString());
    }

    private static class FieldDataLengthExceededException extends RuntimeException {
        FieldDataLengthExceededException(FieldType fieldType, int dataLength) {
            super("Field data length exceeded! Field number: " + fieldType.getNumber() + ", field data: " + dataLength);
        }
    }
}
