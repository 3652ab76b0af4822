/*
 * Plain holder for one decoded reader packet. NorlaLinPacketParser fills it in wire order: id,
 * version, mode, PAN length, the BCD PAN parts and expiry, a 26-byte name, a 10-byte KSN, an
 * 80-byte encrypted block, track flags, a reserved byte and a checksum byte. toString renders the
 * two arrays as hex.
 */
package com.ixrenor.android.sdk.reader.norlalin;

import com.ixrenor.android.sdk.util.HexUtil;

public class NorlaLinPacket {
    public byte packetId;
    public short firmwareVersion;
    public byte encryptedMode;
    public byte panLength;
    public String pan6First;
    public String pan4Last;
    public String expireYear;
    public String expireMonth;
    public String cardHolderName;
    /**
     * Both arrays are final and allocated up front so the parser can fill them in place with
     * ByteBuffer.get; their lengths decide how many bytes that read consumes.
     */
    public final byte[] ksn_10 = new byte[10];
    public final byte[] encryptedData_80 = new byte[80];
    public byte trackInfo;
    public byte reservedByte;
    /**
     * Kept as an int but assigned from a signed byte, so checksum bytes 0x80–0xFF appear as
     * negative numbers.
     */
    public int crc8;

    @Override
    public String toString() {
        return "NorlaLinPacket{" +
                "packetId=" + packetId +
                ", firmwareVersion=" + firmwareVersion +
                ", encryptedMode=" + encryptedMode +
                ", panLength=" + panLength +
                ", pan6First='" + pan6First + '\'' +
                ", pan4Last='" + pan4Last + '\'' +
                ", expireYear='" + expireYear + '\'' +
                ", expireMonth='" + expireMonth + '\'' +
                ", cardHolderName='" + cardHolderName + '\'' +
                ", ksn_10=" + HexUtil.formatHex(ksn_10, 0, 10) +
                ", encryptedData=" + HexUtil.formatHex(encryptedData_80, 0, 80) +
                ", trackInfo=" + trackInfo +
                ", reservedByte=" + reservedByte +
                ", crc8=" + crc8 +
                '}';
    }
}
