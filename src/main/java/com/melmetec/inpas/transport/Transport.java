/*
 * Socket transport abstraction: connect opens the link, the two streams carry the exchange, and
 * close releases it.
 */
package com.melmetec.inpas.transport;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Интерфейс для реализации различных транспортов сокетов
 */

public interface Transport extends Closeable{


    void connect();

    OutputStream getOutputStream() throws IOException;

    InputStream getInputStream() throws IOException;

    void close() throws IOException;
}
