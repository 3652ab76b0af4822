/*
 * Mutable holder for one command APDU, read by APDUHelper.PackCommandAPDU: header bytes, case,
 * two-byte Lc and Le, and a data buffer.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

public class CommandAPDU {
	public byte byCLA;
	public byte byINS;
	public byte byP1;
	public byte byP2;
	public byte[] strData;
	public CommandCaseEnum byCase;
	public byte[] byLc;
	public byte[] byLe;
	
	public CommandAPDU() {
		dataInit();
	}
	private void dataInit()
	{
		// A fresh instance has a zeroed 2048-byte data buffer and zero Lc and Le, so an untouched
		// CASE_3 command packs with no data.
		strData  = new byte[2048];
		byLc = new byte[2];
		byLe = new byte[2];
	}

    public enum CommandCaseEnum {
        CASE_1,
        CASE_2,
        CASE_3,
        CASE_4
    }
}
