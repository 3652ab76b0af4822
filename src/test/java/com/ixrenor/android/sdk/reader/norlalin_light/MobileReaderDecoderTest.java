/*
 * Builds one reader frame, turns it into PCM half-waves, decodes it back and parses it into a
 * card. The frame is STX 0x02, a length byte, a 131-byte packet, ETX 0x03 and a CRC-8 byte.
 * samples() renders the frame as alternating-sign half-waves, and MobileReaderDecoder.decode must
 * return exactly those bytes. The same samples then go to the start and end scanners, and the
 * decoded bytes pass through NorlaLinPacketParser and NorlaLinApiPacketBuilder to give the card
 * fields asserted at the end.
 */
package com.ixrenor.android.sdk.reader.norlalin_light;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrenor.android.sdk.card.BankCard;
import com.ixrenor.android.sdk.reader.norlalin.NorlaLinApiPacketBuilder;
import com.ixrenor.android.sdk.reader.norlalin.NorlaLinPacket;
import com.ixrenor.android.sdk.reader.norlalin.NorlaLinPacketParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An audio-jack reader's card frame, made into PCM half-waves as the decoder reads them (short
 * half-waves repeat the bit, long ones flip it), decoded back and parsed into a card.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileReaderDecoderTest {

    /**
     * Half-wave widths in samples; a LONG half-wave lasts exactly as long as two SHORT ones.
     */
    private static final int SHORT = 11;
    private static final int LONG = 22;

    @Test
    public void swipeSamplesDecodeIntoCard() throws Exception {
        // Only 38 bytes are written: 1+2+1+1 header bytes, 7 card bytes and a 26-byte name
        // space-padded on the right by %-26s. ByteBuffer.allocate zero-fills, so the other 93
        // bytes of the 131 stay 0.
        ByteBuffer packet = ByteBuffer.allocate(131);
        // The seven card bytes surface in the asserts below: 47 61 73 as the first PAN digits
        // "476173", 01 19 as the last digits "0119", and 25 12 as expiry year 25 and month 12.
        packet.put((byte) 0x60).putShort((short) 0x0102).put((byte) 1).put((byte) 16)
                .put(new byte[]{0x47, 0x61, 0x73, 0x01, 0x19, 0x25, 0x12})
                .put(String.format("%-26s", "TEST/CARDHOLDER").getBytes());
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x02);
        // write(int) keeps only the low 8 bits, which is enough here because 131 fits in one
        // unsigned byte.
        frame.write(131);
        frame.write(packet.array(), 0, 131);
        frame.write(0x03);
        // The copy adds one zero byte for the check value. The CRC is then taken over the first
        // 134 bytes, STX through ETX, giving a 135-byte frame.
        byte[] sent = Arrays.copyOf(frame.toByteArray(), frame.size() + 1);
        sent[sent.length - 1] = crc8(sent, sent.length - 1);

        short[] samples = samples(sent);
        byte[] decoded = new byte[512];
        int length = MobileReaderDecoder.decode(samples, samples.length, decoded);
        assertArrayEquals(sent, Arrays.copyOf(decoded, length));

        // the recorder's frame start and end rules on the same samples
        assertTrue(MobileReaderDecoder.scanWavBegin(samples, 0, samples.length) > 0);
        // Samples 3000 to 6000 lie right after the leading silence and are full of half-waves, so
        // no end may be reported there. The last 4000 samples finish with the 3000 trailing zero
        // samples, so an end must be reported.
        assertFalse(MobileReaderDecoder.scanWavEnd(samples, 3000, 6000));
        assertTrue(MobileReaderDecoder.scanWavEnd(samples, samples.length - 4000, samples.length));

        NorlaLinPacket parsed = new NorlaLinPacketParser().parseFrame(Arrays.copyOf(decoded, length), length);
        BankCard card = new NorlaLinApiPacketBuilder().createP25packet(parsed, "hex").card;
        assertEquals("476173", card.panFirstDigits);
        assertEquals("0119", card.panLastDigits);
        assertEquals("12/25", card.expiryMonth + "/" + card.expiryYear2);
        assertEquals("TEST/CARDHOLDER", card.cardHolderName.trim());
        assertEquals("Visa", card.name);
    }

    /** Silence, a preamble of short half-waves, a long one, the bits MSB first, silence. */
    private static short[] samples(byte[] aBytes) {
        // Thirty SHORT half-waves form the preamble and one LONG half-wave closes it. lastBit
        // starts at 1, so the first data bit is compared against 1.
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            widths.add(SHORT);
        }
        widths.add(LONG);
        int lastBit = 1;
        int halves = 1;
        for (byte b : aBytes) {
            for (int n = 7; n >= 0; n--) {
                int bit = (b >> n) & 1;
                // A changed bit gives one LONG half-wave. A repeated bit gives one SHORT after a
                // LONG and two SHORTs after another repeat. For 0x02 (bits 00000010) this yields
                // LONG, SHORT, SHORT SHORT four times, LONG, LONG.
                if (bit != lastBit) {
                    widths.add(LONG);
                    halves = 2;
                    lastBit = bit;
                } else {
                    if (halves == 0) {
                        widths.add(SHORT);
                    }
                    widths.add(SHORT);
                    halves = 0;
                }
            }
        }
        widths.add(SHORT); // a half-wave is timed up to the start of the next one
        // 3000 zero samples of silence on each side of the summed half-wave widths.
        short[] ret = new short[3000 + widths.stream().mapToInt(Integer::intValue).sum() + 3000];
        int pos = 3000;
        int sign = 1;
        for (int width : widths) {
            for (int j = 0; j < width; j++) {
                // The first and last samples of each half-wave are at 5000 and the rest at 20000.
                // Because the sign flips every half-wave, each boundary shows up as a polarity
                // change.
                ret[pos++] = (short) (sign * (j == 0 || j == width - 1 ? 5000 : 20000));
            }
            sign = -sign;
        }
        return ret;
    }

    /**
     * CRC-8 over the first aLength bytes: polynomial 0x07, initial value 0, MSB first, no final
     * XOR. The & 0xff after each shift keeps crc within 8 bits.
     */
    private static byte crc8(byte[] aBytes, int aLength) {
        int crc = 0;
        for (int i = 0; i < aLength; i++) {
            crc ^= aBytes[i] & 0xff;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
        }
        return (byte) crc;
    }
}
