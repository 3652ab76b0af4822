/*
 * Decodes printer status bytes into a PrinterState that collects error and warning items.
 * decodePrinterState is the entry point: it passes byte 3 to the sub-state decoder, which reports
 * missing paper, and byte 2 to the mode decoder, which looks up the whole byte in tables keyed by
 * statusCode packing. A separate decoder turns a flag bitmask into items, one for each set bit.
 * Each decoder rebuilds its lookup tables on every call and shares nothing but the PrinterState it
 * appends to.
 */
package com.melmetec.printerlib.shtrih;

import com.melmetec.printerlib.CommonPrinterStates;
import com.melmetec.printerlib.PrinterState;
import com.melmetec.printerlib.PrinterStateItem;

import java.util.HashMap;
import java.util.Map;

import static com.melmetec.printerlib.CommonPrinterStates.DOCUMENT_OPEN;
import static com.melmetec.printerlib.CommonPrinterStates.SHIFT_MORE_24_HOUR;
import static com.melmetec.printerlib.CommonPrinterStates.SHIFT_NOT_OPEN;
import static com.melmetec.printerlib.CommonPrinterStates.convertToPrinterStateItem;

public class ShtrihStates {

	/**
	 * Returns 2 to the given power, rounded from the double result, so bitNumber(5) is 32; it
	 * supplies single-bit keys for the flag tables and the bound of the flag loop.
	 */
	static int bitNumber(int number){
		return (int)Math.round(Math.pow(2,number));
	}

	// Packs the sub-mode into the high nibble and the mode into the low nibble
	static int statusCode(int state_paper,int code){
		// For example, statusCode(3,14) is (3<<4)|14 = 62.
		return ((state_paper&0xF)<<4)|(code&0xF);
	}

	/**
	 * The byte is matched as a whole, so a code in neither table adds nothing; a byte with its top
	 * bit set arrives as a negative int and matches no key either.
	 */
	private static void decodeStateFR(PrinterState state,int st) {
		Map<Integer,PrinterStateItem> errorList = new HashMap<>();
		Map<Integer,PrinterStateItem> warningsList = new HashMap<>();

		errorList.put(statusCode(0,1), convertToPrinterStateItem(215,"Выдача данных"));
		errorList.put(statusCode(0,3), convertToPrinterStateItem(SHIFT_MORE_24_HOUR));
		warningsList.put(statusCode(0,4), convertToPrinterStateItem(SHIFT_NOT_OPEN));
		errorList.put(statusCode(0,5), convertToPrinterStateItem(216,"Блокировка по неправильному паролю налогового инспектора"));
		errorList.put(statusCode(0,6), convertToPrinterStateItem(217,"Ожидание подтверждения ввода даты"));
		errorList.put(statusCode(0,7), convertToPrinterStateItem(218,"Разрешение изменения положения десятичной точки"));

		// Modes 8 and 13 with sub-modes 0 to 3 all map to the same open-document warning rather
		// than to an error.
		warningsList.put(statusCode(0,8), convertToPrinterStateItem(DOCUMENT_OPEN));
		warningsList.put(statusCode(1,8), convertToPrinterStateItem(DOCUMENT_OPEN));
		warningsList.put(statusCode(2,8), convertToPrinterStateItem(DOCUMENT_OPEN));
		warningsList.put(statusCode(3,8), convertToPrinterStateItem(DOCUMENT_OPEN));

		errorList.put(statusCode(0,9), convertToPrinterStateItem(219,"Режим разрешения технологического обнуления"));
		errorList.put(statusCode(0,10), convertToPrinterStateItem(220,"Тестовый прогон"));

		errorList.put(statusCode(0,11), convertToPrinterStateItem(222,"Печать полного фис. отчета"));
		errorList.put(statusCode(0,12), convertToPrinterStateItem(223,"Печать отчёта ЭКЛЗ"));

		warningsList.put(statusCode(0,13), convertToPrinterStateItem(DOCUMENT_OPEN));
		warningsList.put(statusCode(1,13), convertToPrinterStateItem(DOCUMENT_OPEN));
		warningsList.put(statusCode(2,13), convertToPrinterStateItem(DOCUMENT_OPEN));
		warningsList.put(statusCode(3,13), convertToPrinterStateItem(DOCUMENT_OPEN));


		// Mode 14 gets a distinct error for each sub-mode from 0 to 6, keyed from 14 up to
		// (6<<4)|14 = 110.
		errorList.put(statusCode(0,14),convertToPrinterStateItem(224,"Печать подкладного документа: Ожидание загрузки"));
		errorList.put(statusCode(1,14),convertToPrinterStateItem(225,"Печать подкладного документа: Загрузка и позиционирование"));
		errorList.put(statusCode(2,14),convertToPrinterStateItem(226,"Печать подкладного документа: Позиционирование"));
		errorList.put(statusCode(3,14),convertToPrinterStateItem(227,"Печать подкладного документа: Печать"));
		errorList.put(statusCode(4,14),convertToPrinterStateItem(228,"Печать подкладного документа: Печать закончена"));
		errorList.put(statusCode(5,14),convertToPrinterStateItem(229,"Печать подкладного документа: Выброс документа"));
		errorList.put(statusCode(6,14),convertToPrinterStateItem(230,"Печать подкладного документа: Ожидание извлечения"));

		errorList.put(statusCode(0,15),convertToPrinterStateItem(231,"Фискальный подкладной документ сформирован"));


		// The two tables share no key, so one code yields at most one item, either an error or a
		// warning.
		PrinterStateItem error = errorList.get(st);
		if(error!=null) state.addErrorStatus(error);

		PrinterStateItem warning = warningsList.get(st);
		if(warning!=null) state.addWarningStatus(warning);
	}

	private static void decodeSubStateFR(PrinterState state,int st) {
		// Only sub-states 1 to 3 mean the paper is out; the printing sub-states are not reported.
		if(st>=1 && st<=3) state.addErrorStatus(convertToPrinterStateItem(CommonPrinterStates.NO_PAPER));
	}

	private static void decodeFlagsFP(PrinterState state,int _flags)
	{
		Map<Integer,PrinterStateItem> errorList = new HashMap<>();
		Map<Integer,PrinterStateItem> warningsList = new HashMap<>();

		// Inverts the flags whose set state is the normal one, so every set bit signals a problem
		int flags = _flags ^0x67;
		errorList.put(bitNumber(0), convertToPrinterStateItem(208,"Нет ФП1"));
		warningsList.put(bitNumber(1), convertToPrinterStateItem(209,"Нет ФП2"));
		errorList.put(bitNumber(2), convertToPrinterStateItem(210,"Лицензия не введена"));
		errorList.put(bitNumber(3), convertToPrinterStateItem(211,"Переполнение ФП"));
		warningsList.put(bitNumber(4), convertToPrinterStateItem(212,"Батарея ФП < 80%"));
		errorList.put(bitNumber(5), convertToPrinterStateItem(213,"Последняя запись ФП испорчена"));
		warningsList.put(bitNumber(6), convertToPrinterStateItem(SHIFT_NOT_OPEN));
		errorList.put(bitNumber(7), convertToPrinterStateItem(SHIFT_MORE_24_HOUR));

		PrinterStateItem error;
		PrinterStateItem warning;
		// i takes the values 1, 2, 4 and so on up to 256, nine steps in all. flags&i is either 0,
		// which neither table holds, or i itself, so each set bit from 0 to 7 finds its entry. Bit
		// 8 finds none, and higher bits are never tested.
		for(long i=1;i<=bitNumber(8);i<<=1){
			error =  errorList.get(flags&(int)(i));
			if(error!=null) state.addErrorStatus(error);

			warning =  warningsList.get(flags&(int)(i));
			if(warning!=null) state.addWarningStatus(warning);
		}
	}

	/**
	 * data needs at least four bytes, or reading index 3 throws ArrayIndexOutOfBoundsException.
	 * The sub-state's paper error is added before any entry from the mode byte.
	 */
	static PrinterState decodePrinterState(byte[] data) {
		PrinterState printerState = new PrinterState();

		decodeSubStateFR(printerState,(int)(data[3]));
		decodeStateFR(printerState,(int)(data[2]));

		return printerState;
	}
}
