/*
 * Checks MessageCollector's builders and MessageImpl encoding: a pay message that passes through
 * Utils.makePacket, checkMessage and decode; decoding of text in the single-byte encoding of
 * Utils.stringBytes, skipping of an unknown field and splitting of print data into slip copies;
 * and the optional mode and status fields of the check-copy and data-sent messages.
 */
package com.melmetec.inpas.message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melmetec.inpas.constants.FieldType;
import com.melmetec.inpas.dto.PrintDataDTO;
import com.melmetec.inpas.utils.Utils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

public class MessageCollectorTest {

    @Test
    public void payMessageSurvivesPacketRoundTrip() {
        Calendar date = Calendar.getInstance();
        date.set(2026, Calendar.JANUARY, 2, 3, 4, 5);
        // The amount 12.34 is encoded as "1234", and the date as year, month, day, hour, minute
        // and second digits with no separators.
        Message pay = MessageCollector.buildPayMessage(new BigDecimal("12.34"), 643, date.getTime(), "000123", "T1");

        byte[] packet = Utils.makePacket(pay);
        assertEquals(MessageType.STX.getId(), packet[0]);
        assertTrue(Utils.checkMessage(packet));
        // makePacket gives a plain STX packet, not one split into parts with headers.
        assertFalse(Utils.isMessageWithHeaders(packet));

        Message decoded = MessageImpl.decode(Utils.getData(packet));
        assertEquals("1234", decoded.getSum());
        assertEquals("643", decoded.getCurrencyCode());
        assertEquals("3", decoded.getCardMethod());
        assertEquals("1", decoded.getOperationCode());
        assertEquals("20260102030405", decoded.getTerminalOperationDate());
        assertEquals("000123", decoded.getTerminalTransactionId());
        assertEquals("T1", decoded.getTerminalId());
        assertNull(decoded.getRrn());

        // Emergency cancel rewrites the operation code of the same message.
        assertEquals("53", MessageCollector.buildEmergencyCancelMessage((MessageImpl) pay).getOperationCode());

        // A flipped data byte breaks the checksum.
        packet[5] ^= 1;
        assertFalse(Utils.checkMessage(packet));
        // A four-byte prefix is rejected too, so checkMessage fails on short input.
        assertFalse(Utils.checkMessage(Arrays.copyOf(packet, 4)));
    }

    @Test
    public void decodeReadsCyrillicSkipsUnknownFieldsAndSplitsSlip() {
        MessageImpl reply = new MessageImpl();
        reply.putField(FieldType.ADDITIONAL_DATA, Utils.stringBytes("Одобрено"));
        reply.putField(FieldType.PRINT_DATA, Utils.stringBytes("ПРОДАВЕЦ\r\nСумма 12.34\fКЛИЕНТ\r\nСумма 12.34"));
        // A field with tag 0x7F and two data bytes placed before the known fields; decode must
        // step over it and still read what follows.
        byte[] unknown = {0x7F, 2, 0, 'x', 'y'};
        byte[] bytes = Utils.concatArray(unknown, reply.encode());

        Message decoded = MessageImpl.decode(bytes);
        // Pins stringBytes to one byte per Cyrillic character, which decode must reverse.
        assertArrayEquals(new byte[]{(byte) 0xCE, (byte) 0xE4}, Arrays.copyOf(Utils.stringBytes("Од"), 2));
        assertEquals("Одобрено", decoded.getAdditionalData());
        PrintDataDTO slip = decoded.getPrintData();
        // The form feed separates the seller copy from the client copy, and each copy splits into
        // lines at CRLF.
        assertEquals(Arrays.asList("ПРОДАВЕЦ", "Сумма 12.34"), slip.getSeller());
        assertEquals(Arrays.asList("КЛИЕНТ", "Сумма 12.34"), slip.getClient());

        // Without a page break the single copy serves both; no print field gives no slip.
        MessageImpl single = new MessageImpl();
        single.putField(FieldType.PRINT_DATA, Utils.stringBytes("ЧЕК"));
        assertEquals(Arrays.asList("ЧЕК"), single.getPrintData().getClient());
        assertNull(new MessageImpl().getPrintData());
    }

    @Test
    public void checkCopySendsModeOnlyForLastCopy() {
        // Without the last copy the mode field is absent (null); buildDataSent maps false to
        // status "1" and true to status "0".
        assertNull(MessageCollector.buildCheckCopyMessage(false).getCustomCommandMode());
        assertEquals("1", MessageCollector.buildCheckCopyMessage(true).getCustomCommandMode());
        assertEquals("1", MessageCollector.buildDataSent(false).getCustomCommandStatus());
        assertEquals("0", MessageCollector.buildDataSent(true).getCustomCommandStatus());
    }
}
