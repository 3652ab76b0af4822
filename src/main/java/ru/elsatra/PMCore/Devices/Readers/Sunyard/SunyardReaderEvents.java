/*
 * Callbacks a reader raises when it is ready and when encrypted stripe or chip data arrive, each
 * tagged with its serial.
 */
package ru.elsatra.PMCore.Devices.Readers.Sunyard;

public interface SunyardReaderEvents {
    void ReaderReady();

    void MagDataReceived(String ReaderSerial, String encrypted_data);

    void ICEDataReceived(String ReaderSerial, String encrypted_data_1, String encrypted_data_2, boolean contactless);
}
