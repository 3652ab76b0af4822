/*
 * Stand-in for the Wi-Fi scanner hub, which can't be had here: a Thrift (binary protocol) server on
 * 127.0.0.1 answering the two calls of the app's NetworkScannerConfiguratorProtocol,
 * getStatusDevices (the scanners it was given, each connected or not) and setCallbackIpAddress
 * (the address it keeps to send scans to); a code scanned at it goes as a line to that address, on
 * the till's port 9095.
 */
package com.melmetec.hub;

import com.microsoft.thrifty.TType;
import com.microsoft.thrifty.protocol.BinaryProtocol;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.MessageMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.service.TMessageType;
import com.microsoft.thrifty.transport.Transport;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ScannerHub {

    private final ServerSocket server;
    private final Map<String, Boolean> scanners = new LinkedHashMap<>();
    private volatile String callbackIpAddress;

    private ScannerHub(int port) throws IOException {
        server = bind(port);
        Thread t = new Thread(this::serve, "scanner-hub-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /**
     * A hub stopped while its thread waits in accept lets the port go only once that thread has
     * left it, so a hub started again at once on the same port waits for it a little.
     */
    private static ServerSocket bind(int port) throws IOException {
        for (int tries = 1; ; tries++) {
            try {
                return new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
            } catch (BindException busy) {
                if (tries == 50) {
                    throw busy;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw busy;
                }
            }
        }
    }

    /** Starts the hub on 127.0.0.1 at the given port (the app asks the hub on 9096). */
    public static ScannerHub start(int port) throws IOException {
        return new ScannerHub(port);
    }

    public synchronized void addScanner(String name, boolean connected) {
        scanners.put(name, connected);
    }

    public String getCallbackIpAddress() {
        return callbackIpAddress;
    }

    /** A code scanned at one of the hub's scanners, pushed to the till; returns the till's echo. */
    public String scan(String code) throws IOException {
        try (Socket till = new Socket(callbackIpAddress, 9095)) {
            till.getOutputStream().write((code + "\n").getBytes(StandardCharsets.UTF_8));
            return new String(till.getInputStream().readNBytes(code.length()), StandardCharsets.UTF_8);
        }
    }

    public void stop() throws IOException {
        server.close();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                Protocol protocol = new BinaryProtocol(new SocketStreams(socket));
                while (true) {
                    answer(protocol);
                }
            } catch (IOException closedOrDone) {
                // the client hung up, or the hub was stopped
            }
        }
    }

    private void answer(Protocol protocol) throws IOException {
        MessageMetadata call = protocol.readMessageBegin();
        String ipAddress = null;
        protocol.readStructBegin();
        for (FieldMetadata f = protocol.readFieldBegin(); f.typeId != TType.STOP; f = protocol.readFieldBegin()) {
            if (f.fieldId == 1 && f.typeId == TType.STRING) {
                ipAddress = protocol.readString();
            } else {
                ProtocolUtil.skip(protocol, f.typeId);
            }
            protocol.readFieldEnd();
        }
        protocol.readStructEnd();
        protocol.readMessageEnd();

        protocol.writeMessageBegin(call.name, TMessageType.REPLY, call.seqId);
        protocol.writeStructBegin("result");
        if (call.name.equals("getStatusDevices")) {
            synchronized (this) {
                protocol.writeFieldBegin("success", 0, TType.LIST);
                protocol.writeListBegin(TType.STRUCT, scanners.size());
                for (Map.Entry<String, Boolean> s : scanners.entrySet()) {
                    protocol.writeStructBegin("DeviceStatus");
                    protocol.writeFieldBegin("name", 1, TType.STRING);
                    protocol.writeString(s.getKey());
                    protocol.writeFieldEnd();
                    protocol.writeFieldBegin("isConnected", 2, TType.BOOL);
                    protocol.writeBool(s.getValue());
                    protocol.writeFieldEnd();
                    protocol.writeFieldStop();
                    protocol.writeStructEnd();
                }
                protocol.writeListEnd();
                protocol.writeFieldEnd();
            }
        } else if (call.name.equals("setCallbackIpAddress")) {
            callbackIpAddress = ipAddress;
        }
        protocol.writeFieldStop();
        protocol.writeStructEnd();
        protocol.writeMessageEnd();
        protocol.flush();
    }

    /** The socket's streams as a Thrift transport. */
    private static final class SocketStreams extends Transport {
        private final DataInputStream in;
        private final OutputStream out;

        SocketStreams(Socket socket) throws IOException {
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            in.readFully(buffer, offset, count);
            return count;
        }

        @Override
        public void write(byte[] buffer, int offset, int length) throws IOException {
            out.write(buffer, offset, length);
        }

        @Override
        public void flush() throws IOException {
            out.flush();
        }

        @Override
        public void close() throws IOException {
            in.close();
        }
    }
}
