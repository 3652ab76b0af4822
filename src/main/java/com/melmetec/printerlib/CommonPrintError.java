/*
 * Lists the printer error kinds with numeric codes 0 to 8 and user-facing Russian messages.
 * ErrorItem wraps either one of these kinds or a free-text message. constructPrintException turns
 * a kind into a PrintException.
 */
package com.melmetec.printerlib;

import com.melmetec.printerlib.exceptions.PrintException;

public enum CommonPrintError {

	PRINTER_NOT_READY(0, "Принтер не готов"),
	PAPER_END(1, "Бумага закончилась"),
	SHIFT_OPEN_MORE_24(2, "Текущая смена принтера больше 24 часов"),
	PORT_NOT_OPEN(3, "Ошибка открытия порта принтера"),
	ERROR_WRITING_TO_PORT(4, "Ошибка записи в порт принтера"),
	ERROR_CLOSING_PORT(5, "Ошибка закрытия порта принтера"),
	PRINTER_NOT_ANSWER(6, "Принтер не ответил"),
	DEVICE_NOT_FOUND(7, "Устройство не найдено"),
	ERROR_GETTING_FISCAL_INFORMATION(8, "Ошибка при получении фискальной информации. Возможно подключен нефискальный принтер");

	String message;
	int value;
	CommonPrintError(int value, String message) {
		this.message = message;
		this.value = value;
	}

	public String getMessage() {
		return message;
	}

	public int getErrorCode() {
		return value;
	}

	/**
	 * These int codes stand apart from the enum constants; NO_ERROR and PRINTER_NOT_READY both use
	 * the value 0.
	 */
	public static final int NO_ERROR = 0;
	public static final int ERROR_OF_READING_PRINTER_NAME = 244;
	public static final int ERROR_OF_READING_PAYMENT_TYPE_NAME = 245;
	public static final int IGNORED_ERROR = 255;

	public static class ErrorItem {
		private int errorCode;
		private String message;

		public ErrorItem(CommonPrintError error) {
			this.errorCode = error.getErrorCode();
			this.message = error.getMessage();
		}

		/**
		 * The code -1 marks a message that has no matching enum constant.
		 */
		public ErrorItem(String message) {
			this.errorCode = -1;
			this.message = message;
		}

		public int getErrorCode() {
			return errorCode;
		}

		public String getMessage() {
			return message;
		}
	}

	/**
	 * The error code is passed as both int arguments. A null error gives a generic "unknown
	 * printer error" message with -1 in both places.
	 */
	public static PrintException constructPrintException(CommonPrintError printError) {
		return printError != null ?
				new PrintException(printError.getMessage(), printError.getErrorCode(), printError.getErrorCode()) :
				new PrintException("Неизвестная ошибка принтера", -1, -1);
	}

}
