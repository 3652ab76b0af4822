package com.melmetec.inpas.transport;

/**
 * Интерфейс для наблюдения сокет данных и передачи их на верхний уровень
 */

public interface DataListener {
    void onDataError();
    void OnDataReady(byte[] data);
}
