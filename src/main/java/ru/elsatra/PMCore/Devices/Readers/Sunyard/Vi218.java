/*
 * Adapts the reader class in this package to the BaseReader interface. initConnection creates the
 * reader, forwards its error and card events to this object's listeners, and connects. authorize
 * only stores the amount that startTransaction later passes on, so it must come first or the
 * amount is 0. transactionResult and disconnect delegate directly and need initConnection to have
 * run, since reader is null until then.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

import android.bluetooth.BluetoothDevice;

import ru.elsatra.PMCore.Devices.BaseBluetoothDevice;
import ru.elsatra.PMCore.Devices.Readers.BaseReader;

public class Vi218 extends BaseReader {

    public interface BaseReaderEvents {
        void ErrorOccured(String error_message);
    }

    public BaseReaderEvents BaseEvents;

    SunyardReader reader;
    long amount = 0;

    @Override
    public void initConnection(BluetoothDevice device, boolean encrypted) {
        reader = new SunyardReader(device.getName());
        // Errors reach BaseEvents only if a listener is set when the error occurs; otherwise they
        // are dropped.
        reader.BaseEvents = new BaseBluetoothDevice.BaseErrorEvents() {
            @Override
            public void ErrorOccured(String error_message) {
                if (Vi218.this.BaseEvents != null) {
                    Vi218.this.BaseEvents.ErrorOccured(error_message);
                }
            }
        };
        reader.Events = new SunyardReaderEvents() {
            @Override
            public void ReaderReady() {
                if (Vi218.this.Events != null) {
                    Vi218.this.Events.ReaderReady(reader.ReaderSerial);
                }
            }

            @Override
            public void ICEDataReceived(String ReaderSerial, String encrypted_data_1, String encrypted_data_2, boolean contactless) {
                if (Vi218.this.Events != null) {
                    Vi218.this.Events.CardInserted();
                    Vi218.this.Events.ICDataReceived(null, encrypted_data_1 + "_" + encrypted_data_2, false);
                }
            }

            @Override
            public void MagDataReceived(String ReaderSerial, String encrypted_data) {
                if (Vi218.this.Events != null) {
                    Vi218.this.Events.MagDataReceived(null, encrypted_data);
                }
            }
        };

        reader.Connect();
    }

    @Override
    public void authorize(String PAN, long amount, String amount_currency) {
        // Only the amount is kept; PAN and currency are not used.
        this.amount = amount;
    }

    @Override
    public void startTransaction() {
        reader.StartTransaction(amount);
    }

    @Override
    public void disconnect() {
        reader.Disconnect();
    }

    public String transactionResult(boolean approved, String authcode) {
        return reader.transactionResult(approved, authcode);
    }
}
