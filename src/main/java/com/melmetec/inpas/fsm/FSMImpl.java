/*
 * Runs an exchange with a terminal over a Transport and, when asked, relays data to a remote host
 * over a plain or SSL socket. call() hands this object to the current State, whose run returns the
 * next state, until a terminal state is reached; states drive the traffic through the methods
 * here. Traffic to the terminal is stop-and-wait: every sent packet is answered by one ACK or NAK
 * byte, and every received packet is checked and acknowledged, with at most three tries. Blocking
 * reads run on a one-thread executor so they can be abandoned after a timeout. The socket field is
 * shared: connectHost creates it, connectPemToHost layers SSL over it, and writeToHost,
 * readFromHost and disconnectHost use it.
 */
package com.melmetec.inpas.fsm;

import com.melmetec.inpas.dto.CommonDTO;
import com.melmetec.inpas.fsm.states.ErrorState;
import com.melmetec.inpas.fsm.states.InitState;
import com.melmetec.inpas.fsm.states.State;
import com.melmetec.inpas.message.Message;
import com.melmetec.inpas.message.MessageCollector;
import com.melmetec.inpas.message.MessageImpl;
import com.melmetec.inpas.message.MessageType;
import com.melmetec.inpas.transport.Transport;
import com.melmetec.inpas.utils.Action0;
import com.melmetec.inpas.utils.Utils;
import com.melmetec.inpas.utils.security.SecurityUtils;
import com.melmetec.inpas.utils.security.SinglePairKeyManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509KeyManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FSMImpl<T extends CommonDTO> implements FSM {
    private static final Logger log = LoggerFactory.getLogger(FSMImpl.class);
    private static final int BUFFER_LEN = 1024;
    private static final int END_OF_BUFFER = -1;
    private static final int ZERO_LENGTH = 0;

    /**
     * Host socket; stays null until connectHost runs, and connectSslSocket replaces it with an SSL
     * socket layered over the plain one.
     */
    private Socket socket;
    /**
     * Shared by every receiveEncodedMessage read; it is zeroed before each packet and overwritten
     * by each read, so two packet reads must never run at the same time.
     */
    private byte[] buffer = new byte[BUFFER_LEN];
    /**
     * Counts sendMessage calls; the check uses post-increment, so the listener fires on the second
     * send, when the old value is 1.
     */
    private int commandNumber = 0;
    private final Transport transport;
    /**
     * When true this object owns the transport: connect and disconnect open and close it, and
     * call() closes it once the state machine stops.
     */
    private final boolean manageTransport;
    /**
     * Starts as InitState; call() replaces it with each run result until a terminal state is
     * reached.
     */
    private State state;
    private Message message;
    private Action0 beginTransactionListener;

    public FSMImpl(Transport transport, boolean manageTransport) {
        this.transport = transport;
        this.manageTransport = manageTransport;
        this.state = new InitState();
    }

    @Override
    public Message getStartMessage() {
        return message;
    }

    @Override
    public void setStartMessage(Message message) {
        this.message = message;
    }

    @Override
    public void connect() throws Exception {
        if (manageTransport) {
            transport.connect();
        }
    }

    @Override
    public void disconnect() throws IOException {
        if (manageTransport) {
            transport.close();
        }
    }

    @Override
    public Boolean connectHost(Message message) throws IOException {
        String address;
        if (message.getData() != null) {
            address = new MessageImpl().asString(message.getData());
        } else {
            address = "";
        }
        String[] split;
        if (address != null) {
            split = address.split(";");
        } else {
            split = new String[]{};
        }
        String ip = split.length > 0 ? split[0] : null;
        String port = split.length > 1 ? split[1] : null;

        if (ip != null && port != null) {
            try {
                log.debug("Try connect ip socket");
                log.debug("Address " + ip + " : " + port);
                socket = new Socket();
                socket.connect(new InetSocketAddress(ip, Integer.valueOf(port)));
                log.debug("Wow! Connected");
                return true;
            } catch (IOException e) {
                log.error("Connecting error: {}", e.getLocalizedMessage());
            }
        }
        return false;
    }

    /**
     * The cast to T is unchecked; an IOException from the state is logged and rethrown as a
     * RuntimeException.
     */
    @Override
    public T getResult() {
        T result = null;
        try {
            result = (T) state.getResult();
        } catch (IOException e) {
            log.error("getResult error: {}", e.getLocalizedMessage());
            throw new RuntimeException(e);
        }
        return result;
    }

    @Override
    public void disconnectHost() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    /**
     * Writes only when remoteCommand returns data, and only while the socket exists and is
     * connected; in every other case nothing is sent and no error is raised.
     */
    @Override
    public void writeToHost(Message message) throws IOException {
        log.info("INPAS WRITE TO SERVER");
        byte[] bytes = remoteCommand(message);
        if (bytes != null) {
            if (socket != null && socket.isConnected()) {
                OutputStream outputStream = socket.getOutputStream();
                outputStream.write(bytes);
                outputStream.flush();
                log.info("INPAS DATA SENT");
            }
        }
    }

    /**
     * Frames the message with Utils.makePacket; the returned status is always ACK, because
     * sendEncodedMessage throws in every other case.
     */
    @Override
    public MessageType sendMessage(Message message) throws IOException {
        if (commandNumber++ == 1 && beginTransactionListener != null) {
            beginTransactionListener.call();
        }
        byte[] packet = Utils.makePacket(message);
        return sendEncodedMessage(packet);
    }

    /**
     * Reads one raw packet, lets readMessage(byte[]) check it, acknowledge it and join multi-part
     * data, and then decodes the joined bytes.
     */
    @Override
    public Message readMessage() throws IOException {
        byte[] bytes = receiveEncodedMessage();
        bytes = readMessage(bytes);
        return MessageImpl.decode(bytes);
    }

    /**
     * Writes the packet and waits up to 60 seconds for a one-byte reply. On NAK it resends, with
     * three sends at most: NAK, NAK, ACK gives three writes and returns ACK, while three NAKs end
     * the loop with the count at 3 and throw. A byte that is neither ACK nor NAK throws at once,
     * and checked exceptions are wrapped in RuntimeException.
     */
    private MessageType sendEncodedMessage(final byte[] encodedMessage) {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        try {
            final InputStream inputStream = transport.getInputStream();
            // Reads a single byte per try; the raw int, including -1 at end of stream, goes to
            // MessageType.getMessageType.
            Callable<Integer> callable = () -> inputStream.read();
            int readStatusAttemptCount = 0;
            MessageType status;
            do {
                FutureTask<Integer> readTask = new FutureTask<>(callable);
                // Bytes already waiting before a send trigger reset() on the input stream; what
                // that does depends on the transport's stream.
                int available = transport.getInputStream().available();
                log.debug("INPAS available {}", available);
                if (available > 0) {
                    transport.getInputStream().reset();
                }
                log.debug("Sending: " + Utils.representBuffer(encodedMessage));
                transport.getOutputStream().write(encodedMessage);
                transport.getOutputStream().flush();
                log.debug("Sent!");
                readStatusAttemptCount++;
                executorService.execute(readTask);
                log.debug("Reading status...");
                status = MessageType.getMessageType(readTask.get(60, TimeUnit.SECONDS));
                log.debug("Status {} was read!", status);
                if (status != MessageType.ACK && status != MessageType.NAK) {
                    throw new RuntimeException("Bad code from terminal: " + status);
                }
            } while (status == MessageType.NAK && readStatusAttemptCount < 3);
            if (status == MessageType.NAK) {
                throw new RuntimeException("Three times NAK received!");
            }
            log.debug("Status ACK was read!");
            return status;
        } catch (IOException | ExecutionException | TimeoutException | InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            // Each call creates its own pool, so shutting it down here frees it on success and on
            // failure alike, and interrupts a read that is still pending.
            executorService.shutdownNow();
        }
    }


    /**
     * Collects one packet within 60 seconds. The announced length is read from two bytes at offset
     * 1 of the first chunk, and reading goes on until the packet holds five bytes more than that
     * length: a length of 20 stops once 25 bytes have arrived.
     */
    private byte[] receiveEncodedMessage() {
        Arrays.fill(buffer, (byte) 0);
        FutureTask<byte[]> readTask = new FutureTask<>(() -> {
            int lastBytesCount;
            byte[] bytes;
            byte[] message = new byte[]{};
            int bytesCount = 0;
            lastBytesCount = transport.getInputStream().read(buffer);
            bytesCount += lastBytesCount;
            log.debug("Read!");
            message = Utils.concatBufferArray(message, buffer, lastBytesCount);

            bytes = message;
            int messageLength = Utils.retrieveTwoBytes(bytes, 1);
            log.debug("Message length: {}", messageLength);

            // An announced length of -1 is treated as a transport failure and ends the read task
            // with an exception.
            if (messageLength == END_OF_BUFFER) {
                log.error("Transport fail");
                throw new RuntimeException("Transport fail");
            }

            // keep reading until the whole message announced in the header has arrived, or the
            // wait for it is given up
            while (bytes.length - 5 < messageLength && !Thread.currentThread().isInterrupted()) {
                log.debug("Another reading...");
                lastBytesCount = transport.getInputStream().read(buffer);
                // End of stream counts as zero new bytes, so the loop keeps polling until the
                // packet is complete or the thread is interrupted when the 60-second wait expires.
                lastBytesCount = lastBytesCount == END_OF_BUFFER ? ZERO_LENGTH : lastBytesCount;
                bytesCount += lastBytesCount;
                log.debug("Read!");
                message = Utils.concatBufferArray(message, buffer, lastBytesCount);
                log.debug("Readed next {} bytes", lastBytesCount);
                bytes = message;
            }

            log.debug("Message bytes count: " + bytes.length);
            log.debug("Message bytes count: " + bytesCount);
            return bytes;
        });

        byte[] message;
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        executorService.execute(readTask);
        log.debug("Reading message...");
        try {
            // Timeout, interruption and failure inside the task all surface to the caller as
            // RuntimeException.
            message = readTask.get(60, TimeUnit.SECONDS);
            log.debug("Message was read: " + Utils.representBuffer(message));
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            throw new RuntimeException(e);
        } finally {
            executorService.shutdownNow();
        }
        return message;
    }

    @Override
    public void waitStatus() {
        log.info("INPAS JUST WAIT");
        try {
            transport.getOutputStream().write(new byte[0]);
        } catch (IOException e) {
            log.error(e.getLocalizedMessage());
        }

    }

    /**
     * Checks each packet and acknowledges it. A packet that fails the check gets a NAK and is read
     * again; three such failures in a row throw. A valid part of a message with headers gets an
     * ACK and its data is appended; the loop stops after the last part. Otherwise a zero-length
     * write is made and the next part is read. Parts A and then B (last) give two ACKs and return
     * dataA followed by dataB.
     */
    private byte[] readMessage(byte[] response) throws IOException {
        boolean rightMessage;
        boolean messageWithHeaders = false;
        byte[] messageData = new byte[0];
        int nakCount = 0;
        // loop while the message is broken or is a part of a message with headers
        while (!(rightMessage = Utils.checkMessage(response)) || (messageWithHeaders = Utils.isMessageWithHeaders(response))) {
            if (!rightMessage) {
                sendNAK();
                ++nakCount;
                log.debug("Message with bad hash");
            } else {
                sendACK();
                // Resetting here means only consecutive NAKs count toward the limit of three.
                nakCount = 0;
                log.debug("Partial message detected!");
                messageData = Utils.concatArray(messageData, Utils.getData(response));
                if (Utils.isLastMessage(response)) {
                    log.debug("Last message of partial message!");
                    break;
                } else {
                    transport.getOutputStream().write(new byte[0]);
                }
            }
            if (nakCount == 3) {
                throw new RuntimeException("Three times NAK sent!");
            }
            response = receiveEncodedMessage();
        }
        // After a break on the last part, messageWithHeaders is true, so this block is skipped:
        // that data was already appended and acknowledged. A plain single packet is appended and
        // acknowledged here instead.
        if (!messageWithHeaders) {
            log.debug("Received message without headers");
            messageData = Utils.concatArray(messageData, Utils.getData(response));
            sendACK();
        }
        return messageData;
    }

    /**
     * Reads in chunks of BUFFER_LEN, each within 10 seconds, and stops at the first read shorter
     * than a full buffer: a 2500-byte reply reads as 1024, 1024, then 452. A reply that is an
     * exact multiple of 1024 waits for one more read. Timeouts and read errors are logged, and the
     * bytes gathered so far are returned instead of an exception.
     */
    @Override
    public byte[] readFromHost() throws IOException {
        ExecutorService executorService = Executors.newFixedThreadPool(1);
        byte[] buff = new byte[BUFFER_LEN];
        byte[] res = new byte[0];
        try {
            do {
                log.info("Try read from host");
                FutureTask<Integer> readBytes = new FutureTask<>(() -> {
                    return socket.getInputStream().read(buff);
                });
                executorService.execute(readBytes);
                int number = readBytes.get(10, TimeUnit.SECONDS);
                log.info("Read {} bytes from host", number);
                res = Utils.concatBufferArray(res, buff, number);
                if (number != BUFFER_LEN) {
                    break;
                }
            } while (true);

        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            log.error("INPAS READ EXCEPTION", e);
        } finally {
            executorService.shutdownNow();
        }
        return res;
    }

    /**
     * Returns the message data only when the operation code is "63" and the custom command id is
     * "17"; a null id counts as empty. In all other cases it returns null, so writeToHost sends
     * nothing.
     */
    private byte[] remoteCommand(Message message) {
        boolean isUserCommand = Objects.equals(message.getOperationCode(), "63");
        String field = message.getCustomCommandId();
        field = field == null ? "" : field;
        boolean sendDataToRemote = "17".equals(field);
        return isUserCommand && sendDataToRemote ? message.getData() : null;
    }

    /**
     * The finally block closes a managed transport even when a state throws. A stored error in a
     * final ErrorState is rethrown; any other end returns the state's result through an unchecked
     * cast.
     */
    @Override
    public T call() throws Exception {
        try {
            while (!state.isTerminal()) {
                state = state.run(this);
            }
        } finally {
            if (manageTransport) {
                transport.close();
            }
        }
        if (state instanceof ErrorState && ((ErrorState) state).getError() != null) {
            throw ((ErrorState) state).getError();
        }
        return (T) state.getResult();
    }

    /**
     * Needs the plain socket from connectHost. It sends a freshly generated RSA public key to the
     * terminal and reads the reply. If isSsl accepts the reply, the field is decrypted with the
     * matching private key, and the resulting bytes decrypt the data into the client private key
     * used for the SSL layer. Any other reply closes the socket and sends NAK. The listed crypto
     * and I/O errors disconnect and return false; RuntimeExceptions from the exchange pass
     * through.
     */
    @Override
    public boolean connectPemToHost(byte[] certificate) throws IOException {
        log.info("Try connect ip ssl socket");
        boolean connected;
        try {
            X509Certificate[] certificates = SecurityUtils.getCertificates(certificate);
            KeyPair keyPair = SecurityUtils.generateKeyPair();
            Message connectedMessage = MessageCollector.buildServerConnectMessage(true, (RSAPublicKey) keyPair.getPublic());
            sendEncodedMessage(Utils.makePacket(connectedMessage));
            Message keyFields = readMessage();
            if (isSsl(keyFields)) {
                sendACK();
                byte[] treeDesEncrypted = keyFields.getField();
                byte[] treeDesBytes;
                treeDesBytes = SecurityUtils.decodeDesKey(treeDesEncrypted, (RSAPrivateKey) keyPair.getPrivate());
                byte[] keyEncrypted = keyFields.getData();
                PrivateKey privateKey = SecurityUtils.decodeRsaKey(keyEncrypted, treeDesBytes);
                connectSslSocket(certificates, privateKey);
                connected = true;
            } else {
                socket.close();
                sendNAK();
                connected = false;
            }
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | KeyManagementException | CertificateException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException | InvalidKeySpecException e) {
            log.error("Error processing cryptographie: {}", e.getLocalizedMessage());
            disconnectHost();
            connected = false;
        }
        return connected;
    }

    /**
     * True only for operation code "63", custom command mode "2" and custom command id "18"; a
     * null message or any null field gives false.
     */
    private boolean isSsl(Message message) {
        boolean result = false;
        if (message != null) {
            String operationCode = message.getOperationCode();
            String commandMode = message.getCustomCommandMode();
            String commandId = message.getCustomCommandId();
            if (operationCode != null && "63".equals(operationCode) &&
                    commandMode != null && "2".equals(commandMode) &&
                    commandId != null && "18".equals(commandId)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Writes the single status byte without flushing, unlike sendEncodedMessage, which flushes
     * after every packet.
     */
    private void sendACK() throws IOException {
        this.transport.getOutputStream().write(MessageType.ACK.getId());
        log.info("ACK was sent!");
    }

    private void sendNAK() throws IOException {
        this.transport.getOutputStream().write(MessageType.NAK.getId());
        log.info("NAK was sent!");
    }

    /**
     * The key manager offers only the given certificate chain and key. Passing null trust managers
     * makes SSLContext use its default trust. The socket is layered over the connected plain
     * socket with autoClose true, so closing the SSL socket also closes the one beneath it.
     */
    private void connectSslSocket(X509Certificate[] certificates, PrivateKey privateKey) throws NoSuchAlgorithmException, KeyManagementException, IOException {
        X509KeyManager keyManager = new SinglePairKeyManager(certificates, privateKey);
        SSLContext sslContext = SSLContext.getInstance("SSLv3");
        sslContext.init(new KeyManager[]{keyManager}, null, new SecureRandom());
        socket = sslContext.getSocketFactory().createSocket(socket, socket.getInetAddress().getHostAddress(), socket.getPort(), true);
        log.debug("Wow! Connected");
    }


    /**
     * The listener runs once, on the second sendMessage call, and only if it was set before that
     * call.
     */
    public void setBeginTransactionListener(Action0 listener) {
        this.beginTransactionListener = listener;
    }
}
