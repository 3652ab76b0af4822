/*
 * Lists the kinds of printer connection. valueOf(int) maps an ordinal back to a kind, for example
 * 2 gives TCPIP, and any unknown value gives NONE.
 */
package com.melmetec.printerlib;

public enum ConnectingType {
	NONE,
	BLUETOOTH,
	TCPIP,
	USB,
	GPIO,
	RS232,
	TTY;

	public static ConnectingType valueOf(int value){
		for(ConnectingType type : ConnectingType.values()){
			if(type.ordinal() == value){
				return type;
			}
		}
		return ConnectingType.NONE;
	}
}
