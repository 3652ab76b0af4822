/*
 * Immutable Thrift struct pairing a device name (field 1, string) with a connection flag (field 2,
 * bool), both optional and possibly null. Instances are made by the Builder, whose build copies
 * its two fields into the private constructor, and are read from or written to a Thrifty Protocol
 * by the shared ADAPTER. Reading fills a Builder field by field and builds at the STOP marker, so
 * fields missing on the wire stay null; writing omits null fields. The client uses ADAPTER to
 * decode each element of a device status list.
 */
package com.melmetec.app.hardware.scaner;

import com.microsoft.thrifty.Adapter;
import com.microsoft.thrifty.Struct;
import com.microsoft.thrifty.StructBuilder;
import com.microsoft.thrifty.TType;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.IOException;

@SuppressWarnings("ALL")
public final class DeviceStatus implements Struct {

    public static final Adapter<DeviceStatus, Builder> ADAPTER = new DeviceStatusAdapter();

    public final String name;

    public final Boolean isConnected;

    private DeviceStatus(Builder builder) {
        this.name = builder.name;
        this.isConnected = builder.isConnected;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (!(other instanceof DeviceStatus)) return false;
        DeviceStatus that = (DeviceStatus) other;
        // Each field matches when both are null or equal by equals, so two structs with all fields
        // null compare equal.
        return (this.name == that.name || (this.name != null && this.name.equals(that.name)))
            && (this.isConnected == that.isConnected || (this.isConnected != null && this.isConnected.equals(that.isConnected)));
    }

    @Override
    public int hashCode() {
        // Folds each field in by xoring its hash and then multiplying by the second constant; a
        // null field xors in 0 but is still multiplied, so the position of a field still affects
        // the result.
        int code = 16777619;
                code ^= (this.name == null) ? 0 : this.name.hashCode();
                code *= 0x811C9DC5;
                code ^= (this.isConnected == null) ? 0 : this.isConnected.hashCode();
                code *= 0x811C9DC5;
        return code;
    }

    @Override
    public String toString() {
        return "DeviceStatus{"
            + "name=" + this.name
            + ", isConnected=" + this.isConnected
            + "}";
    }

    @Override
    public void write(Protocol protocol) throws IOException {
        ADAPTER.write(protocol, this);
    }

    private static final class DeviceStatusAdapter implements Adapter<DeviceStatus, Builder> {
        @Override
        public void write(Protocol protocol, DeviceStatus struct) throws IOException {
            protocol.writeStructBegin("DeviceStatus");

            // Null fields are left out entirely rather than written as empty values, and the field
            // stop below marks the end for the reader.
            if (struct.name != null) {
                protocol.writeFieldBegin("name", 1, TType.STRING);
                protocol.writeString(struct.name);
                protocol.writeFieldEnd();
            }

            if (struct.isConnected != null) {
                protocol.writeFieldBegin("isConnected", 2, TType.BOOL);
                protocol.writeBool(struct.isConnected);
                protocol.writeFieldEnd();
            }

            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        @Override
        public DeviceStatus read(Protocol protocol, Builder builder) throws IOException {
            protocol.readStructBegin();
            while (true) {
                FieldMetadata field = protocol.readFieldBegin();
                // STOP ends the struct; fields are accepted in whatever order they arrive.
                if (field.typeId == TType.STOP) {
                    break;
                }

                switch (field.fieldId) {
                case 1:
                    // An id with an unexpected type is skipped, not rejected, so a peer sending
                    // field 1 as another type leaves name null.
                    if (field.typeId == TType.STRING) {
                        String name = protocol.readString();
                        builder.name(name);
                    } else {
                        ProtocolUtil.skip(protocol, field.typeId);
                    }
                    break;
                case 2:
                    if (field.typeId == TType.BOOL) {
                        Boolean isConnected = protocol.readBool();
                        builder.isConnected(isConnected);
                    } else {
                        ProtocolUtil.skip(protocol, field.typeId);
                    }
                    break;
                // Unknown field ids are skipped, so structs from a peer with extra fields still
                // decode.
                default:
                    ProtocolUtil.skip(protocol, field.typeId);
                    break;
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();

            return builder.build();
        }

        @Override
        public DeviceStatus read(Protocol protocol) throws IOException {
            // Each read gets a new Builder, so no state carries over between decoded items.
            return read(protocol, new Builder());
        }
    }

    public static final class Builder implements StructBuilder<DeviceStatus> {

        private String name;

        private Boolean isConnected;

        @SuppressWarnings("UnnecessaryThisQualifier")
        public Builder() {
        }

        @SuppressWarnings("UnnecessaryThisQualifier")
        public Builder(DeviceStatus struct) {
            this.name = struct.name;
            this.isConnected = struct.isConnected;
        }

        @SuppressWarnings("UnnecessaryThisQualifier")
        public Builder name(String name) {
            this.name = name;
            return this;
        }

        @SuppressWarnings("UnnecessaryThisQualifier")
        public Builder isConnected(Boolean isConnected) {
            this.isConnected = isConnected;
            return this;
        }

        @Override
        public DeviceStatus build() {
            return new DeviceStatus(this);
        }

        @Override
        public void reset() {
            this.name = null;
            this.isConnected = null;
        }
    }
}
