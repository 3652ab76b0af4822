/*
 * Stand-in for the EGAIS transport module (UTM), the program on the shop's computer that registers
 * each sale of alcohol with the state's alcohol accounting system; it can't be had here. A small
 * HTTP server on 127.0.0.1 answering what EgaisService calls: POST /xml with the Cheque document as
 * the multipart part xml_file. It parses the document as a Cheque, keeps it, and answers
 * <A><url/><sign/></A>: the url that names the kept cheque and the sign, the SHA-256 digest of the
 * document in hex. A request it can't read is answered 400 with <A><error/></A>, the text that
 * OrderService shows.
 */
package com.melmetec.egais;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class UtmServer {

    /** A cheque as the module read it: its attributes, and those of each bottle in it. */
    public static final class Cheque {
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public final List<Map<String, String>> bottles = new ArrayList<>();
    }

    private final List<Cheque> cheques = new ArrayList<>();
    private HttpServer server;

    private UtmServer() {
    }

    /** Starts the module on the port (0: a free one). */
    public static UtmServer start(int port) throws IOException {
        UtmServer utm = new UtmServer();
        utm.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        utm.server.createContext("/", utm::handle);
        utm.server.start();
        return utm;
    }

    /** host:port, as the app's EGAIS address setting takes it. */
    public String address() {
        return server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    /** The cheques registered so far, in order. */
    public synchronized List<Cheque> cheques() {
        return new ArrayList<>(cheques);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer;
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !"/xml".equals(exchange.getRequestURI().getPath())) {
                throw new IllegalArgumentException("Unknown request " + exchange.getRequestURI().getPath());
            }
            byte[] document = part(exchange, "xml_file");
            Cheque cheque = parse(document);
            int number;
            synchronized (this) {
                cheques.add(cheque);
                number = cheques.size();
            }
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(document)) {
                sign.append(String.format("%02X", b));
            }
            answer = "<A><url>http://" + address() + "/cheques/" + number + "</url><sign>" + sign + "</sign></A>";
        } catch (Exception e) {
            status = 400;
            answer = "<A><error>" + String.valueOf(e.getMessage()).replace("&", "&amp;").replace("<", "&lt;") + "</error></A>";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The content of the multipart/form-data part so named. */
    private static byte[] part(HttpExchange exchange, String name) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (!type.startsWith("multipart/form-data") || at < 0) {
            throw new IllegalArgumentException("Not a multipart request");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "");
        // ISO-8859-1 keeps each byte as one char, so the part's bytes come back unchanged.
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd > 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        throw new IllegalArgumentException("No " + name + " part");
    }

    private static Cheque parse(byte[] document) throws Exception {
        Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(document)).getDocumentElement();
        if (!"Cheque".equals(root.getTagName())) {
            throw new IllegalArgumentException("Not a Cheque: " + root.getTagName());
        }
        Cheque cheque = new Cheque();
        attributes(root, cheque.attributes);
        for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && "Bottle".equals(((Element) child).getTagName())) {
                Map<String, String> bottle = new LinkedHashMap<>();
                attributes((Element) child, bottle);
                cheque.bottles.add(bottle);
            }
        }
        return cheque;
    }

    private static void attributes(Element element, Map<String, String> into) {
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            into.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
    }
}
