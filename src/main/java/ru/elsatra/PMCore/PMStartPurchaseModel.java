package ru.elsatra.PMCore;

import ru.elsatra.PMCore.Devices.Readers.Readers;

/**
 * Данные для начала оплаты (PMEngine.purchase).
 */
public class PMStartPurchaseModel {
    /** Сумма в рублях */
    public double amount;
    public String email;
    public String phone;
    /** Имя сопряжённого Bluetooth-ридера */
    public String device;
    public Readers readerModel;
}
