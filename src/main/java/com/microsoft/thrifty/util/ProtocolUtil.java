/*
 * Reads and discards one Thrift value of a known type id from a Protocol, so a reader can pass
 * over data it does not model. Scalars are consumed with the matching read call. Structs, maps,
 * sets and lists are opened, their contents are skipped by recursion, and then they are closed, so
 * the stream ends up positioned just after the value.
 */
package com.microsoft.thrifty.util;

import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.ListMetadata;
import com.microsoft.thrifty.protocol.MapMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.protocol.SetMetadata;

import java.io.IOException;
import java.net.ProtocolException;

/**
 * Various protocol related utilities
 */
public final class ProtocolUtil {
    /**
     * Private, so this holder of a static helper cannot be instantiated.
     */
    private ProtocolUtil() {
    }

    /**
     * Skip the next item on the given {@code Protocol} object of the given type id.
     * @param protocol The protocol whose next value should be skipped.
     * @param typeId The TType of the value to be skipped
     * @throws IOException
     */
    public static void skip(Protocol protocol, byte typeId) throws IOException {
        switch (typeId) {
            case 2: // BOOL
                protocol.readBool();
                break;
            case 3: // BYTE
                protocol.readByte();
                break;
            case 4: // DOUBLE
                protocol.readDouble();
                break;
            case 6: // I16
                protocol.readI16();
                break;
            case 8: // I32
                protocol.readI32();
                break;
            case 10: // I64
                protocol.readI64();
                break;
            case 11: // STRING
                protocol.readString();
                break;
            // Fields are skipped one at a time until a field header with type id 0 marks the end.
            // Each field's value is skipped before readFieldEnd, so every begin call is matched by
            // an end call.
            case 12: // STRUCT
                protocol.readStructBegin();
                while (true) {
                    FieldMetadata field = protocol.readFieldBegin();
                    if (field.typeId == 0) { // STOP
                        break;
                    }
                    skip(protocol, field.typeId);
                    protocol.readFieldEnd();
                }
                protocol.readStructEnd();
                break;
            case 13: // MAP
                MapMetadata map = protocol.readMapBegin();
                // Reads size key and value pairs, key before value; a size of zero goes straight
                // to readMapEnd.
                for (int i = 0; i < map.size; i++) {
                    skip(protocol, map.keyTypeId);
                    skip(protocol, map.valueTypeId);
                }
                protocol.readMapEnd();
                break;
            case 14: // SET
                SetMetadata set = protocol.readSetBegin();
                for (int i = 0; i < set.size; i++) {
                    skip(protocol, set.elementTypeId);
                }
                protocol.readSetEnd();
                break;
            case 15: // LIST
                ListMetadata list = protocol.readListBegin();
                for (int i = 0; i < list.size; i++) {
                    skip(protocol, list.elementTypeId);
                }
                protocol.readListEnd();
                break;
            // Enum values are consumed as 32-bit integers.
            case 16: // ENUM
                protocol.readI32();
                break;
            // Any id not listed above, such as 0, 1 or anything above 16, ends up here and raises
            // java.net.ProtocolException.
            default:
                throw new ProtocolException("Unrecognized TType value: " + typeId);
        }
    }
}
