/*
 * Plain mutable holder for a reply's byLr, strData, bySW1 and bySW2, with no logic.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

public class ResponseAPDU {
	public int byLr;
	public byte[] strData;
	public byte bySW1;
	public byte bySW2;
}
