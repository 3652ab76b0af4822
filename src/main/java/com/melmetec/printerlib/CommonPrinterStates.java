/*
 * Lists common printer states with int codes and Russian messages, and converts them into
 * PrinterStateItem entries for PrinterState.
 */
package com.melmetec.printerlib;

public enum CommonPrinterStates {

	SHIFT_MORE_24_HOUR(0, "Смена принтера более 24 часов"),
	SHIFT_NOT_OPEN(1, "Смена закрыта"),
	DOCUMENT_OPEN(2, "Открыт документ"),
	NO_PAPER(3, "В принтере нет бумаги"),
	OPEN_CAVER(4, "Открыта крышка"),
	CUTTER_ERROR(5, "Ошибка резчика бумаги"),
	NOT_CONNECT_TO_PRINTER(6, "Нет связи с принтером"),
	PRINTER_NOT_READY(7, "Принтер не готов");

	/**
	 * These match the codes of SHIFT_NOT_OPEN (1) and DOCUMENT_OPEN (2), so they can be used in
	 * int comparisons.
	 */
	public static final int SHIFT_CLOSED = 1;
	public static final int DOCUMENT_OPENED = 2;
	String message;
	int value;

	CommonPrinterStates(int value, String message) {
		this.message = message;
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public int getInt() {
		return value;
	}

	/**
	 * The item gets the enum's code as both its status code and its raw code.
	 */
	public static PrinterStateItem convertToPrinterStateItem(CommonPrinterStates state) {
		return new PrinterStateItem(state.getInt(), state.getInt(), state.getMessage());
	}

	/**
	 * The status code -1 marks a raw device state that has no enum constant.
	 */
	public static PrinterStateItem convertToPrinterStateItem(int code, String message) {
		return new PrinterStateItem(-1, code, message);
	}

}
