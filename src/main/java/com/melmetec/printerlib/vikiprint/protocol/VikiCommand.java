/*
 * Builds one outgoing VikiPrint request. Typed helpers append field bytes to an internal buffer,
 * converting each text field to CP866 and terminating it with FS. toArray then wraps that buffer
 * in the frame STX, password, PACKET_ID, two hex characters of the command type, the data, ETX and
 * a two-character hex XOR checksum. Commands flagged as picture or no-answer skip the framing and
 * are sent as the bare buffer. Fields must be added in the order the device expects, because the
 * buffer is only ever appended to.
 */
package com.melmetec.printerlib.vikiprint.protocol;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VikiCommand implements VikiConstants {

    public final static byte NAK = 6;
    final static byte STX = 2;
    /**
     * Разделитель полей
     */
    final static byte FS = 28;
    private static final byte INCORRECT_COMMAND_TYPE = -1;
    /**
     * Маркер конца сообщения
     */
    private static final byte ETX = 3;
    /**
     * Порядковый номер пакета отправляемого устройству
     */
    private static final byte PACKET_ID = 35;
    private String password = "";
    /**
     * Formatted by toArray as at least two uppercase hex digits; for example, 0x31 becomes "31".
     */
    private int commandType = INCORRECT_COMMAND_TYPE;
    private ArrayList<Byte> command;
    private boolean isPicture = false;
    private boolean noAnswer = false;
    /**
     * Время ожидания ответа
     */
    private Integer timeout = 10000;
    private String description;

    VikiCommand()
    {
        command = new ArrayList<>();
    }

    public String getDescription() {
        return description;
    }

    void addDescription(String description) {
        this.description = description;
    }

    public int getCommandType() {
        return commandType;
    }

    public byte[] getPassword() {
        return password.getBytes();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    void setCommandType(int commandType) {
        this.commandType = commandType;
    }

    private ArrayList<Byte> stringToArrayList(String field) {
        ArrayList<Byte> result = new ArrayList<>();
        for (byte b : field.getBytes()) result.add(b);
        return result;
    }

    private List<Byte> toCP866(String text) {
        List<Byte> newCodePage = new ArrayList<>();
        try {
            // Text is first encoded as CP1251 and then remapped byte by byte; if CP1251 is
            // unsupported, an empty list is returned and the field is left empty.
            newCodePage = CP1251to866(text.getBytes("CP1251"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return newCodePage;
    }

    private List<Byte> CP1251to866(byte[] text) {
        List<Byte> result = new ArrayList<>();
        for (byte value : text) {
            // As signed bytes, 0xC0..0xFF are -64..-1, so value + 64 indexes the 64 entries of
            // cp866, and 0xC0 reads cp866[0]. A non-breaking space becomes an ordinary SPACE.
            if (value >= FIRST_CYRILIC_SYMBOL_CP1251 && value <= LAST_CYRILIC_SYMBOL_CP1251) result.add((byte) cp866[value + 64]);
            else if (value == CHAR_CYRILIC_E_HIGH_CP1251) result.add(CHAR_CYRILIC_E_HIGH_CP866);
            else if (value == CHAR_CYRILIC_E_LOW_CP1251) result.add(CHAR_CYRILIC_E_LOW_CP866);
            else if (value == CHAR_NUMBER_CP1251) result.add(CHAR_NUMBER_CP866);
            else if (value == NON_BREAKING_SPACE_CP1251) result.add(SPACE);
            else result.add(value);
        }
        return result;
    }

    /**
     * Добавляет в команду поле типа строка
     */
    void addString(String field)
    {
        command.addAll(toCP866(field));
        command.add(FS);
    }

    void addOperatorName(String operatorName) {
        this.command.addAll(toCP866(operatorName));
        command.add(FS);
    }

    void addDateTime(Date date) {
        // Writes two FS-terminated fields, first the date as six digits ddMMyy and then the time
        // as six digits HHmmss in 24-hour form, both in the JVM default time zone.
        SimpleDateFormat format = new SimpleDateFormat("ddMMyy", Locale.getDefault());
        this.command.addAll(stringToArrayList(format.format(date)));
        command.add(FS);

        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss", Locale.getDefault());
        this.command.addAll(stringToArrayList(timeFormat.format(date)));
        command.add(FS);
    }

    /**
     * Добавляет в команду поле типа число Аналог Integer в java
     */
    void addInteger(Integer value)
    {
        addString(value.toString());
    }

    void addHexInteger(Integer value) {
        addString(Integer.toHexString(value));
    }

    void addDouble(Double value)
    {
        // Written with Double.toString, so 12.5 gives "12.5" and ten million gives "1.0E7". Unlike
        // addString, the text bypasses the CP866 conversion.
        this.command.addAll(stringToArrayList(value.toString()));
        command.add(FS);
    }

    void addPicture (byte[] pixels) {
        for (byte b : pixels) {
            this.command.add(b);
        }
        // Marks the command so that toArray sends the buffer without STX, password, header, ETX or
        // checksum.
        isPicture = true;
    }

    void addRaw(byte value) {
        command.add(value);
    }

    void addEmptyField() {
        command.add(FS);
    }

    private byte calculateLRC(ArrayList<Byte> buf) {
        byte LRC = 0;
        for (Byte b : buf)
            LRC = (byte) (LRC ^ b);
        return LRC;
    }

    /**
     * Получить данные для отправки [STX][пароль]PACKET_ID[2 байта команды][данные]ETX[2 байта LRC]
     */
    public byte[] toArray() {
        ArrayList<Byte> list = new ArrayList<>();
        if (isPicture || noAnswer) list.addAll(this.command);
        else if (!isPicture && !noAnswer){
            list.addAll(stringToArrayList(this.password));
            list.add(PACKET_ID);
            list.addAll(stringToArrayList(String.format("%02X", commandType)));
            list.addAll(command);
            list.add(ETX);
            // XOR of every byte from the password through ETX. STX is inserted at index 0 only
            // afterwards, so it is excluded from the checksum.
            byte lrc = calculateLRC(list);
            // %02X on a byte gives exactly two uppercase hex digits, even for negative values; for
            // example, LRC 0x1A becomes "1A".
            String lrcStr = String.format("%02X", lrc);
            list.addAll(stringToArrayList(lrcStr));
            list.add(0, STX);
        }
        return listToArray(list);
    }

    public boolean isNoAnswer() {
        return noAnswer;
    }

    void setNoAnswer(boolean noAnswer) {
        this.noAnswer = noAnswer;
    }

    private byte[] listToArray(List<Byte> buf) {
        byte[] result = new byte[buf.size()];
        int i = 0;
        for (byte value : buf) {
            result[i++] = value;
        }
        return result;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
