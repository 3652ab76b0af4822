package com.melmetec.printerlib.shtrih.protocol;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds one request frame: STX, length, command type, optional 4-byte password, data bytes, then
 * an XOR check byte.
 */
public class ShtrihCommand {

    /**
     * Запрос команды записи в порт
     */
    public static final byte ENQ = 0x05;

    /**
     * Подтверждение приема команды, сообщения
     */
    public static final byte ACK = 0x06;

    /**
     * Отрицательное подтверждение приема команды, сообщения
     */
    public static final byte NAK = 0x15;

    /**
     * Необходимо для указания, что пароль отсутствует
     */
    public static final byte NO_PASSWORD = -1;

    /**
     * Начальное значение команды
     */
    private static final byte STX = 0x02;

    /**
     * Неизвестный тип команды
     */
    private static final byte INCORRECT_COMMAND_TYPE = -1;

    /**
     * Тип команды
     */
    private int commandType;

    /**
     * Длина команды в байтах
     */
    private int length;
    /**
     * Неиспользуемое поле
     */
    private byte[] nalog;
    private final byte SYS_ADMIN = 30;
    private final byte ADMIN = 29;
    /**
     * Номер пользователя, по умолчанию -1 (пароль отсутствует)
     */
    private byte userNumber = -1;
    /**
     * Built from the initial userNumber of -1, so the default password means "no password" and is
     * left out of the frame.
     */
    private byte[] password = new byte[]{userNumber, 0, 0, 0};
    /* Признак, что ответ от принтера не ожидается */
    private boolean noAnswer = false;
    /*таймаут */
    private Integer timeout = 2000;

    /**
     * Данные команды
     */
    private ArrayList<Byte> command;
    private String description;

    /**
     * Конструктор команды с заданным типом
     */
    ShtrihCommand(int commandType, String description) {
        nalog = new byte[4];
        command = new ArrayList<>();
        this.commandType = commandType;
        this.description = description;
    }

    /**
     * Конструктор команды с заданным типом
     */
    ShtrihCommand(int commandType, Integer timeout, byte num, String description) {
        nalog = new byte[4];
        this.timeout = timeout;
        command = new ArrayList<>();
        // Only the first password byte is set; the other three stay zero. Passing NO_PASSWORD
        // makes toArray omit the password.
        this.password[0] = num;
        this.commandType = commandType;
        this.description = description;
    }


    /**
     * Возвращает добавленный тип команды
     *
     * @return commandType Тип команды
     */
    public int getCommandType() {
        return commandType;
    }

    public void addDescription(String d) {
        description = d;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Возвращает пароль команды
     */
    public byte[] getPassword() {
        // Returns the internal array, so changes by the caller alter later frames.
        return password;
    }

    /**
     * Добавляет байт информации к команде
     */
    void addByte(byte num) {
        command.add(num);
    }

    /**
     * Добавляет массив байт информации к команде
     */
    void addArray(byte[] data) {
        for (byte b : data) {
            command.add(b);
        }
    }

    /**
     * Добавляет byteCount младших байт числа, начиная с младшего
     */
    void addDigits(long num, int byteCount) {

        // ByteBuffer writes big-endian, so the low byte is last; reading from the end gives
        // little-endian. For example, 0x1234 with byteCount 2 adds 0x34 then 0x12. Higher bytes
        // beyond byteCount are dropped.
        byte[] b = new byte[Long.BYTES];
        ByteBuffer buf = ByteBuffer.wrap(b);
        buf.putLong(num);
        for (int i = 0; i < byteCount; i++) {
            command.add(b[b.length - 1 - i]);
        }
    }

    /**
     * Добавляет строку к команде, используется кодировка WINDOWS-1251
     */
    public void addString(String num) {
        byte[] numm = null;
        try {
            numm = num.getBytes("WINDOWS-1251");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the charset is unavailable, the string is skipped and nothing is added.
        if (numm != null) {

            for (byte v : numm) {
                command.add(v);
            }
        }

    }

    /**
     * The check byte starts from the list size and XORs every byte. It is called before STX and
     * the length are inserted, so it covers only type, password and data.
     */
    private byte calculateLRC(List<Byte> buf) {
        byte LRC = (byte) buf.size();

        for (byte b : buf) {
            LRC = (byte) (LRC ^ b);
        }

        return LRC;
    }


    /**
     * Возвращает массив байт, содержащий команду
     */
    public byte[] toArray() {

        List<Byte> commandArray = new ArrayList<Byte>();
        commandArray.add((byte) commandType);
        // The length counts the type byte, the password and the data, but not STX, the length byte
        // or the check byte.
        int commandLength = command.size() + 1;
        if (password[0] != NO_PASSWORD) {
            for (byte b : password) {
                commandArray.add(b);
            }
            commandLength += 4;
        }

        commandArray.addAll(command);
        commandArray.add(calculateLRC(commandArray));
        // Добавление к массиву байтов команды STX и ее длины length
        commandArray.add(0, (byte) commandLength);
        commandArray.add(0, STX);

        return listToArray(commandArray);
    }

    private byte[] listToArray(List<Byte> buf) {

        byte[] result = new byte[buf.size()];
        int i = 0;
        for (byte b : buf) {
            result[i++] = b;
        }
        return result;
    }

    public boolean isNoAnswer() {
        return noAnswer;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}
