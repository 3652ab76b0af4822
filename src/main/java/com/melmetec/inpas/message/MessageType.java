/*
 * Maps the single control bytes of the link protocol to constants; getMessageType scans them to
 * turn a received value back into a constant and throws EnumConstantNotPresentException for any
 * other value.
 */
package com.melmetec.inpas.message;

public enum MessageType {
    SOH((byte) 0x01),
    STX((byte) 0x02),
    EOT((byte) 0x04),
    ENQ((byte) 0x05),
    ACK((byte) 0x06),
    NAK((byte) 0x15);

    byte id;

    MessageType(byte id) {
        this.id = id;
    }

    public static MessageType getMessageType(int id) {
        for (MessageType messageType : MessageType.values()) {
            if (messageType.id == id) return messageType;
        }
        throw new EnumConstantNotPresentException(MessageType.class, Integer.toString(id));
    }

    public byte getId() {
        return id;
    }
}
