/*
 * Enumerates message field tags, each pairing a one-byte tag with a length and a required flag.
 * getFieldTypeByNumber maps a raw tag byte back to its constant. Tags are written as hex text and
 * parsed when the enum class initialises.
 */
package com.melmetec.inpas.constants;

public enum FieldType {
    /**
     * Byte.parseByte with radix 16 accepts only 00 to 7F. A tag of 80 or above would throw
     * NumberFormatException and fail class initialisation.
     */
    SUM(Byte.parseByte("00", 16), 12, false),
    ADDITIONAL_SUM(Byte.parseByte("01", 16), 12, true),
    CURRENCY_CODE(Byte.parseByte("04", 16), 3, true),   //Код валюты	N 3
    HOST_OPERATION_DATE(Byte.parseByte("06", 16), 14, true),
    CARD_METHOD(Byte.parseByte("08", 16), 1, true),
    CARD_NUMBER(Byte.parseByte("0A", 16), 16, true),
    CARD_EXPIRATION_DATE(Byte.parseByte("0B", 16), 4, true),
    AUTHORIZATION_CODE(Byte.parseByte("0D", 16), 8, false),
    RRN(Byte.parseByte("0E", 16), 12, true),
    RESPONSE_CODE(Byte.parseByte("0F", 16), 3, true),
    ADDITIONAL_DATA(Byte.parseByte("13", 16), 99, false),
    TERMINAL_OPERATION_DATE(Byte.parseByte("15", 16), 14, true),
    GATE_TRANSACTION_ID(Byte.parseByte("17", 16), 6, true),
    OPERATION_CODE(Byte.parseByte("19", 16), 2, false), //Код операции	ANS 2
    TERMINAL_TRANSACTION_ID(Byte.parseByte("1A", 16), 6, false),
    TERMINAL_ID(Byte.parseByte("1B", 16), 15, false),
    SHOP_ID(Byte.parseByte("1C", 16), 10, true),
    ORIGINAL_OPERATION(Byte.parseByte("22", 16), 2, false),
    TRANSACTION_STATUS(Byte.parseByte("27", 16), 3, false),
    CVV2(Byte.parseByte("2F", 16), 4, false),
    HOST_TRANSACTION_ID(Byte.parseByte("36", 16), 6, false),
    CUSTOM_COMMAND_MODE(Byte.parseByte("40", 16), 1, true),  // 40h - Режим выполнения команды
    CUSTOM_COMMAND_ID(Byte.parseByte("41", 16), 5, false),   // 41h - Код команды
    CUSTOM_COMMAND_STATUS(Byte.parseByte("43", 16), 5, false),  // 43h - Status
    FIELD(Byte.parseByte("45", 16), 99, false),
    DATA(Byte.parseByte("46", 16), 999, false),
    PRINT_DATA(Byte.parseByte("5A", 16), 999, false),
    CERTIFICATE(Byte.parseByte("5B", 16), 999, false);

    /**
     * Set once in the constructor and never changed, so each constant's triple is fixed for the
     * life of the JVM.
     */
    private byte number;
    private int length;
    private boolean requiredField;

    FieldType(byte number, int length, boolean requiredField) {
        this.number = number;
        this.length = length;
        this.requiredField = requiredField;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose tag equals the
     * byte. Every tag listed is distinct, so at most one constant can match. A byte with no
     * constant throws instead of returning null, so callers never have to check for null.
     */
    public static FieldType getFieldTypeByNumber(byte number) {
        for (FieldType fieldType : FieldType.values()) {
            if (fieldType.getNumber() == number)
                return fieldType;
        }
        // number & 0xFF gives the unsigned value before hex formatting. For example, byte -1
        // becomes 255 and is reported as "ff" rather than "-1".
        throw new EnumConstantNotPresentException(FieldType.class, Integer.toString(number & 0xFF, 16));
    }

    public byte getNumber() {
        return number;
    }

    public int getLength() {
        return length;
    }

    public boolean isRequiredField() {
        return requiredField;
    }
}
