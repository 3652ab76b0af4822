package ru.elsatra.PMCore.Devices.Readers;

import android.bluetooth.BluetoothDevice;

/**
 * Ридер карт: подключение, сумма оплаты, чтение карты. Данные карты приходят в Events.
 */
public abstract class BaseReader {

    public interface ReaderEvents {
        void ReaderReady(String ReaderSerial);

        void CardInserted();

        /** Данные чипа (PAN известен только ридерам без шифрования) */
        void ICDataReceived(String PAN, String encrypted_data, boolean contactless);

        void MagDataReceived(String PAN, String encrypted_data);
    }

    public ReaderEvents Events;

    public abstract void initConnection(BluetoothDevice device, boolean encrypted);

    /** amount в копейках */
    public abstract void authorize(String PAN, long amount, String amount_currency);

    public abstract void startTransaction();

    public abstract void disconnect();
}
