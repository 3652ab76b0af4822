/*
 * Drives a Bluetooth card reader through framed APDU exchanges. Connect fetches 16 random bytes
 * and authenticates by sending them back 3DES-decrypted, then reads the serial and raises
 * ReaderReady. StartTransaction(long) sends step 0 with the amount and time; for chip cards it
 * then sends step 1 to fetch a second data part, and reports results through Events.
 * transactionResult sends step 2 with the host's answer and disconnects. Every exchange is
 * SendData followed by a blocking RecvData on the shared streams, so calls must not overlap.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.codec.DecoderException;
import org.javatuples.Pair;

import ru.elsatra.PMCore.Devices.BaseBluetoothDevice;
import ru.elsatra.PMCore.Devices.Readers.ComboReader.APDUParser;
import ru.elsatra.PMCore.Helpers.BuildHelper;
import ru.elsatra.PMCore.PMEngine;

public class SunyardReader extends BaseBluetoothDevice {
    public SunyardReaderEvents Events;
    public String ReaderSerial;

    public SunyardReader(String blueToooth_btDevName) {
        super(blueToooth_btDevName);
    }

    protected final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        return PMEngine.bytesToHex(bytes);
    }

    public static byte[] hexStringToByteArray(String s) throws DecoderException {
        return PMEngine.hexStringToByteArray(s);
    }

    /**
     * Computes a reflected CRC-16 with polynomial 0x8408, initial value 0xFFFF and no final XOR
     * over the first len bytes. The last step swaps the two CRC bytes: raw crc 0x1234 returns
     * 0x3412, so SendData's low-byte-first write puts the raw high byte on the wire first.
     */
    public static int CalculateCRC(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            // Negative bytes are masked to 0..255 so sign extension does not flip the upper CRC
            // bits.
            if (data[i] < 0) {
                short temp = (short) ((short) data[i] & 0xFF);
                crc = crc ^ temp;
            } else {
                crc = crc ^ data[i];
            }
            for (int j = 0; j < 8; j++) {
                short chk = (short) (crc & 1);
                crc = (crc >> 1) & 0x7fff;
                if (chk == 1)
                    crc = crc ^ 0x8408;
                crc = crc & 0xffff;
            }
        }
        short hi = (short) (crc % 256);
        short lo = (short) (crc / 256);
        return hi << 8 | lo;
    }

    /**
     * Holds the challenge from the last GetRandom reply that arrived. Connect and ExternalAuth
     * need at least 16 bytes here.
     */
    byte[] random = null;

    public void Connect() {
        try {
            ConnectBluetoothDevice();
        } catch (Exception e) {
            e.printStackTrace();
            onErrorOccured("Не удалось подключиться к Pin-Pad'у! Проверьте настройки Bluetooth.");
            return;
        }
        // до трёх попыток получить 16 байт случайных данных
        for (int i = 0; i < 3 && (random == null || random.length < 16); i++) {
            GetRandom();
        }
        // ReaderReady is raised only from GetSerial, and GetSerial runs only after authentication
        // succeeds, so a failed step never signals readiness.
        if (random != null && random.length >= 16) {
            boolean res = ExternalAuth();
            if (res) {
                GetSerial();
            }
        } else {
            onErrorOccured("Не удалось подключиться к Pin-Pad'у! Проверьте настройки Bluetooth.");
        }
    }

    private void GetSerial() {
        CommandAPDU capdu = new CommandAPDU();
        // Sent as case 3 with Lc left at zero, so the packet is just the four header bytes and a
        // zero length.
        capdu.byCase = CommandAPDU.CommandCaseEnum.CASE_3;
        capdu.byCLA = 126;
        capdu.byINS = 68;
        capdu.byP1 = 2;
        capdu.byP2 = 1;

        byte[] packet = APDUHelper.PackCommandAPDU(capdu);
        SendData(packet);

        Pair<byte[], byte[]> result = RecvData();
        byte[] data = new byte[0]; // payloadData
        if(result != null) {
            data = result.getValue1();
        }

        try {
            if (!Arrays.toString(data).isEmpty()) {
                // The reply payload must be decimal ASCII digits; for example "255" becomes
                // ReaderSerial "ff". Any other payload, including an empty one, throws
                // NumberFormatException, which is reported as a connection error.
                long dec = Long.valueOf(new String(data));
                ReaderSerial = Long.toHexString(dec);
                if (Events != null) {
                    Events.ReaderReady();
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            onErrorOccured("Не удалось подключиться к Pin-Pad'у! Проверьте настройки Bluetooth.");
        }
    }

    private boolean ExternalAuth() {
        boolean res = false;
        byte[] b_TDESKey = new byte[16]; // placeholder 3DES key
        // A null result from the decryption is treated as authentication failure.
        byte[] b_TDESrandan = ThreeDes.decryptMode(b_TDESKey, random);
        if (b_TDESrandan != null) {
            CommandAPDU capdu = new CommandAPDU();
            capdu.byCase = CommandAPDU.CommandCaseEnum.CASE_3;
            capdu.byCLA = (byte) -128;
            capdu.byINS = 19;
            capdu.byP1 = 0;
            capdu.byP2 = 0;
            capdu.byLc[0] = 0;
            // Lc is fixed at 16, so only the first 16 bytes of the decrypted data are packed.
            capdu.byLc[1] = 16;
            capdu.strData = b_TDESrandan;

            byte[] packet = APDUHelper.PackCommandAPDU(capdu);
            SendData(packet);
            Pair<byte[], byte[]> reply = RecvData();
            // Only the first status byte is checked: 0x90 counts as success whatever the second
            // byte is.
            res = reply != null && reply.getValue0()[0] == (byte) 0x90;
            if (!res) {
                onErrorOccured("Не удалось подключиться к Pin-Pad'у! Проверьте настройки Bluetooth.");
            }
        } else {
            onErrorOccured("Не удалось подключиться к Pin-Pad'у! Проверьте настройки Bluetooth.");
        }
        return res;
    }

    public void GetRandom() {
        CommandAPDU capdu = new CommandAPDU();
        capdu.byCase = CommandAPDU.CommandCaseEnum.CASE_2;
        capdu.byCLA = (byte) -128;
        capdu.byINS = (byte) 20;
        capdu.byP1 = 0;
        capdu.byP2 = 0;
        // Le of 16 asks the reader for 16 random bytes.
        capdu.byLe[0] = 0;
        capdu.byLe[1] = 16;

        byte[] packet = APDUHelper.PackCommandAPDU(capdu);
        SendData(packet);
        Pair<byte[], byte[]> result = RecvData();
        if(result != null) {
            random = result.getValue1();
        }
    }

    /**
     * Builds P1 for the transaction command as a bit mask of card sources. With all four bits set,
     * the result is 0xC3 (bits 0, 1, 6 and 7).
     */
    private byte GetSupportedCards() {
        // supported_cards: 0x01-magcard
        // 0x02-icCard
        // 0x40-non-contact
        // 0x80-halt
        byte bisMagCard = 1;
        byte bisICCard = 1 << 1;
        byte bisHalt = (byte) (1 << 7);
        byte contactless = (byte) (1 << 6);

        byte var = bisMagCard;
        var |= bisICCard;
        var |= bisHalt;
        var |= contactless;

        return var;
    }


    public void StartTransaction(long amount) {
        EMVStep1(amount);
    }

    /**
     * Finishes a transaction with step 2. The payload is a zero byte followed by either the host's
     * raw EMV hex or a generated tag chosen by approved. After the exchange the reader is
     * disconnected on every path. The returned hex drops the first three payload bytes, so payload
     * 01 02 03 AB gives "AB". Null means a hex error, no reply, or a payload of three bytes or
     * fewer.
     */
    public String transactionResult(boolean approved, String emv_data) {
        String strApdu = "00";

        if (emv_data != null && !emv_data.equals("")) {
            if (BuildHelper.isDev) {
                Log.d("PMCore", "[transactionResult] emv_data exists - sending to card as raw");
            }
            strApdu += emv_data;

        } else {
            if (BuildHelper.isDev) {
                Log.d("PMCore", "[transactionResult] emv_data not exists - sending to card generated success/unsuccess string");
            }
            if (approved) {
                strApdu += "8a023030";
            } else {
                strApdu += "8a023035";
            }
        }

        if (BuildHelper.isDev) {
            Log.d("PMCore", "strApdu: " + strApdu);
        }

        byte[] data;
        try {
            // A DecoderException here aborts before anything is sent, and the link is left
            // connected.
            data = hexStringToByteArray(strApdu);
        } catch (DecoderException e) {
            e.printStackTrace();
            onErrorOccured("Ошибка чтения карты");
            return null;
        }
        Pair<byte[], byte[]> cardReply = StartTransaction((byte)2, data);
        if (cardReply == null) {
            Disconnect();
            return null;
        }
        // то, что нам вернула карта как ICC Data
        String data2 = bytesToHex(cardReply.getValue1());
        if (BuildHelper.isDev) {
            String data1 = bytesToHex(cardReply.getValue0());
            Log.d("PMCore", "transactionResult: data1: " + data1 + " data2: " + data2);
        }

        Disconnect();
        if(data2.length() > 6) {
            data2 = data2.substring(6, data2.length());
            return data2;
        } else {
            return null;
        }
    }


    private String getFieldDescr(final String field) {
        int count = APDUParser.map.size();
        for(int i = 0; i < count; i++) {
            if(field.equals(APDUParser.map.get(i).first)) {
                return APDUParser.map.get(i).second;
            }
        }

        return null;
    }


    /**
     * Builds the step-0 payload as hex: the wait byte, the amount zero-padded to 12 decimal
     * digits, the local time as yyMMddHHmmss, and a trailing zero byte. For amount 1500 that is
     * 3C, 000000001500, 12 time digits and 00: 28 characters decoding to 14 bytes. Amounts longer
     * than 12 digits are not truncated.
     */
    private void EMVStep1(long amount) {
        String waitCardTime = "3C";
        String amt = "";
        String amount_str = Long.toString(amount);
        for (int i = amount_str.length(); i < 12; i++) {
            amt += "0";
        }
        amt += amount_str;

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        String date = df.format(new Date());
        // Dropping the first two characters leaves a two-digit year.
        date = date.substring(2);
        String dataString = waitCardTime + amt + date + "00";

        if(BuildHelper.isDev){
            Log.d("PMCore", "Reader start transaction: " + dataString);
        }

        byte[] data;
        try {
            data = hexStringToByteArray(dataString);
        } catch (DecoderException e) {
            e.printStackTrace();
            onErrorOccured("Ошибка чтения карты");
            return;
        }
        // окно ожидания карты
        Pair<byte[], byte[]> result = StartTransaction((byte) 0, data);
        // The first payload byte selects the path: 0 for magnetic stripe, and 1 or 2 for chip
        // data, where 2 marks contactless.
        if(result != null && result.getValue0()[0] == (byte)0x90 && result.getValue1().length > 0) {
            byte[] bytes = result.getValue1();
            if(BuildHelper.isDev) {
                Log.d("PMCore", "EMV Result Code: " + bytesToHex(bytes));
            }
            switch (bytes[0]) {
                // получили данные дорожки магнитной полосы
                case 0:
                    if(BuildHelper.isDev) {
                        Log.d("PMCore", "Card type: magcard");
                    }
                    String encodedCardData = bytesToHex(bytes);
                    // The first four payload bytes (eight hex characters) are dropped, and 9000 is
                    // appended before the data is handed on.
                    encodedCardData = encodedCardData.substring(8, encodedCardData.length());
                    encodedCardData += "9000";
                    if(BuildHelper.isDev) {
                        Log.d("PMCore", "MagCard: " + encodedCardData);
                    }
                    Disconnect();
                    if (Events != null) {
                        Events.MagDataReceived(ReaderSerial, encodedCardData);
                    }
                    break;
                // получили данные ICC и контактной карты
                case 1:
                case 2:
                    // бесконтактный режим передачи данных
                    boolean contactless = false;
                    if(bytes[0] == 0x02) {
                        contactless = true;
                    }

                    // получем размер iC данных
                    // размер хранится в 3 и 4 байтах, правильный порядок -- большой порядок
                    if(bytes.length < 4) {
                        onErrorOccured("Ошибка чтения карты");
                        break;
                    }
                    ByteBuffer bb = ByteBuffer.allocate(2);
                    bb.order(ByteOrder.BIG_ENDIAN);
                    bb.put(bytes[2]);
                    bb.put(bytes[3]);
                    short icDataLenght = bb.getShort(0);
                    // A zero length ends the flow with a decline message, but only when Events is
                    // set; otherwise the branch still stops without reporting.
                    if(icDataLenght == 0 && Events != null) {
                        onErrorOccured("В платеже отказано.");
                        break;
                    }
                    if(BuildHelper.isDev) {
                        Log.d("PMCore", "icDataLenght: " + icDataLenght);
                    }
                    // The length is masked to stay unsigned and rounded up to a multiple of 8: 261
                    // becomes 264. If the reply carries fewer bytes, the rest of the buffer stays
                    // zero.
                    int encryptedICDataLenght = (((icDataLenght & 0xFFFF) + 7) / 8) * 8;
                    byte[] encryptedData = new byte[encryptedICDataLenght];
                    System.arraycopy(bytes, 4, encryptedData, 0, Math.min(bytes.length - 4, encryptedICDataLenght));

                    String iceData1 = bytesToHex(encryptedData);
                    if(BuildHelper.isDev) {
                        Log.d("PMCore", "ICEData1: " + iceData1);
                    }

                    // Step 1 sends no data, so Lc stays zero and the packet has no data bytes.
                    result = StartTransaction((byte) 1, null);
                    if(result != null && result.getValue0()[0] == (byte)0x90 && result.getValue1().length >= 2) {
                        bytes = result.getValue1();

                        // The payload minus its first two bytes is zero-padded to a multiple of 8:
                        // a 12-byte payload leaves 10 bytes in a 16-byte buffer. The length check
                        // above keeps bytes.length - 2 non-negative.
                        encryptedICDataLenght = ((bytes.length - 2 + 7) / 8) * 8;
                        encryptedData = new byte[encryptedICDataLenght];
                        System.arraycopy(bytes, 2, encryptedData, 0, bytes.length - 2);
                        String iceData2 = bytesToHex(encryptedData);

                        if(BuildHelper.isDev) {
                            Log.d("PMCore", "ICEData2 " + iceData2);
                        }

                        if (Events != null) {
                            Events.ICEDataReceived(ReaderSerial, iceData1, iceData2, contactless);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A null reply falls through with no message here, since RecvData already reports I/O
            // errors. Otherwise the first status byte maps to a user message, again only when
            // Events is set.
            if(result != null) {
                switch (result.getValue0()[0]) {
                    // операция отменена
                    case 0x6F:
                        if (Events != null) {
                            onErrorOccured("Операция отменена.");
                        }
                        break;
                    // время ожидания карты вышло
                    case (byte) 0x92:
                        if (Events != null) {
                            onErrorOccured("Время ожидания карты истекло.");
                        }
                        break;
                    // ошибка чтения чипа карты
                    case 0x71:
                        if (Events != null) {
                            onErrorOccured("Ошибка чтения чипа карты, попробуйте ещё раз.");
                        }
                        break;
                    // ошибка чтения магнитной полосы карты
                    case (byte) 0x93:
                        if (Events != null) {
                            onErrorOccured("Ошибка чтения магнитной полосы карты, попробуйте ещё раз.");
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sends one transaction command (case 3, P1 card mask, P2 step) and returns the reply as
     * (status bytes, payload), or null when no complete frame arrives.
     */
    private Pair<byte[], byte[]> StartTransaction(byte step, byte[] data) {
        CommandAPDU capdu = new CommandAPDU();
        capdu.byCase = CommandAPDU.CommandCaseEnum.CASE_3;
        capdu.byCLA = 126;
        capdu.byINS = 'A';
        capdu.byP1 = GetSupportedCards();
        capdu.byP2 = step;
        // 0 step - контактная либо магнитная
        // 1 step - icc находим и апдейтим
        // 2 step - выдача результата транзакции

        // этого нет на шаге 1
        if (data != null) {
            // Lc carries the low 16 bits of the data length big-endian, so 14 bytes gives 0x00
            // 0x0E.
            capdu.byLc[1] = (byte) (data.length & 0xFF);
            capdu.byLc[0] = (byte) ((data.length & 0xFF00) >> 8);
            capdu.strData = data;
        }

        byte[] packet = APDUHelper.PackCommandAPDU(capdu);
        SendData(packet);

        return RecvData();
    }

    /**
     * Frames a packet as 0xAA 0x55, the payload length low byte first, the payload, then the CRC
     * of the payload alone. A 4-byte payload starts 0xAA 0x55 0x04 0x00. Write failures are only
     * printed, so the caller still goes on to RecvData.
     */
    private void SendData(byte[] payload) {
        Byte[] sendData = new Byte[payload.length];
        for (int i = 0; i < sendData.length; i++) {
            sendData[i] = payload[i];
        }

        ArrayList<Byte> data = new ArrayList<>();
        data.add((byte) 0xAA);
        data.add((byte) 0x55);
        data.add((byte) (sendData.length & 0xFF)); // low
        data.add((byte) ((sendData.length & 0xFF00) >> 8)); // high
        data.addAll(Arrays.asList(sendData));
        short crc = (short) CalculateCRC(payload, payload.length);
        data.add((byte) (crc & 0xFF)); // low
        data.add((byte) ((crc & 0xFF00) >> 8)); // high

        byte[] packet = new byte[data.size()];
        for (int i = 0; i < packet.length; i++) {
            packet[i] = data.get(i);
        }

        try {
            OutputStream.write(packet);
            if(BuildHelper.isDev) {
                Log.d("PINPAD", "Sent: " + bytesToHex(packet));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one reply frame: a 4-byte header whose bytes 2 and 3 hold a little-endian length, then
     * length-2 payload bytes, two status bytes and two trailing bytes. A header length of 0x0012
     * gives a 16-byte payload. Null is returned for a short header, a length below 2 (including
     * values of 32768 or more, which turn negative in the short) or a truncated payload.
     */
    private Pair<byte[], byte[]> RecvData() {
        Pair<byte[], byte[]> result = null;
        try {
            byte[] header = new byte[4];
            int head = readFully(header);
            if (head >= 4) {
                short len = (short) ((header[3] & 0xFF) * 256 + (header[2] & 0xFF));
                if (len < 2) {
                    return null;
                }

                byte[] packet = new byte[len - 2];
                byte[] code = new byte[2];
                byte[] unk = new byte[2];
                int recvLen = readFully(packet);

                if (recvLen == packet.length) {
                   readFully(code);
                   readFully(unk);
                   if(BuildHelper.isDev) {
                       Log.d("Pay-Me", "Received: " + bytesToHex(packet));
                       Log.d("Pay-Me", "Code: " + bytesToHex(code));
                       Log.d("Pay-Me", "Unk: " + bytesToHex(unk));
                   }

                    result = new Pair<byte[], byte[]>(code, packet);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            onErrorOccured("Соединение с Pin-Pad'ом разорвано.");
        }

        return result;
    }

    /**
     * Loops because a single read may return fewer bytes than asked. It blocks until the buffer is
     * full and returns a smaller count only if the stream ends.
     */
    private int readFully(byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = InputStream.read(buf, off, buf.length - off);
            if (n < 0) {
                break;
            }
            off += n;
        }
        return off;
    }
}
