/*
 * Implements the scanner configuration service on Thrifty's AsyncClientBase. Each public method
 * wraps its arguments and callback in a MethodCall and enqueues it; the base class later calls
 * that object's send to write the request and its receive to parse the reply for the callback.
 * SetCallbackIpAddressCall writes one string argument and expects no result value.
 * GetStatusDevicesCall sends no arguments and decodes a list of DeviceStatus through
 * DeviceStatus.ADAPTER, and both reply parsers skip fields they do not know.
 */
package com.melmetec.app.hardware.scaner;

import com.microsoft.thrifty.service.TMessageType;
import com.microsoft.thrifty.TType;
import com.microsoft.thrifty.ThriftException;
import com.microsoft.thrifty.protocol.FieldMetadata;
import com.microsoft.thrifty.protocol.ListMetadata;
import com.microsoft.thrifty.protocol.MessageMetadata;
import com.microsoft.thrifty.protocol.Protocol;
import com.microsoft.thrifty.service.AsyncClientBase;
import com.microsoft.thrifty.service.MethodCall;
import com.microsoft.thrifty.service.ServiceMethodCallback;
import com.microsoft.thrifty.util.ProtocolUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class NetworkScannerConfiguratorProtocolClient extends AsyncClientBase implements NetworkScannerConfiguratorProtocol {
    /**
     * The protocol carries requests and replies; the listener is passed unchanged to
     * AsyncClientBase.
     */
    public NetworkScannerConfiguratorProtocolClient(Protocol protocol, Listener listener) {
        super(protocol, listener);
    }

    @Override
    public void setCallbackIpAddress(String ipAddress, ServiceMethodCallback<Void> callback) {
        enqueue(new SetCallbackIpAddressCall(ipAddress, callback));
    }

    @Override
    public void getStatusDevices(ServiceMethodCallback<List<DeviceStatus>> callback) {
        enqueue(new GetStatusDevicesCall(callback));
    }

    private static final class SetCallbackIpAddressCall extends MethodCall<Void> {
        private final String ipAddress;

        SetCallbackIpAddressCall(String ipAddress, ServiceMethodCallback<Void> callback) {
            super("setCallbackIpAddress", TMessageType.CALL, callback);
            // Runs inside setCallbackIpAddress before enqueue, so a null address fails on the
            // caller's thread and nothing is queued.
            if (ipAddress == null) throw new NullPointerException("ipAddress");
            this.ipAddress = ipAddress;
        }

        @Override
        protected void send(Protocol protocol) throws IOException {
            protocol.writeStructBegin("args");
            // The only argument goes in field 1 as a string, matching the parameter declared in
            // the service interface.
            protocol.writeFieldBegin("ipAddress", 1, TType.STRING);
            protocol.writeString(ipAddress);
            protocol.writeFieldEnd();
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        @Override
        protected Void receive(Protocol protocol, MessageMetadata messageMetadata) throws Exception {
            // A void reply carries no result field, so every field read is skipped and null is
            // returned as the Void result.
            protocol.readStructBegin();
            while (true) {
                FieldMetadata field = protocol.readFieldBegin();
                if (field.typeId == TType.STOP) {
                    break;
                }

                switch (field.fieldId) {
                default: {
                    ProtocolUtil.skip(protocol, field.typeId);
                    break;
                }
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            return null;
        }
    }

    private static final class GetStatusDevicesCall extends MethodCall<List<DeviceStatus>> {
        GetStatusDevicesCall(ServiceMethodCallback<List<DeviceStatus>> callback) {
            super("getStatusDevices", TMessageType.CALL, callback);
        }

        @Override
        protected void send(Protocol protocol) throws IOException {
            // No arguments: the struct holds only the stop marker.
            protocol.writeStructBegin("args");
            protocol.writeFieldStop();
            protocol.writeStructEnd();
        }

        @Override
        protected List<DeviceStatus> receive(Protocol protocol, MessageMetadata messageMetadata) throws Exception {
            List<DeviceStatus> result = null;

            protocol.readStructBegin();
            while (true) {
                FieldMetadata field = protocol.readFieldBegin();
                if (field.typeId == TType.STOP) {
                    break;
                }

                switch (field.fieldId) {
                // Field 0 holds the return value; it is decoded only when typed as a list,
                // otherwise it is skipped and result stays null.
                case 0:
                    if (field.typeId == TType.LIST) {
                        ListMetadata listMetadata = protocol.readListBegin();
                        // Sized from the list header; each element is a full DeviceStatus struct
                        // read by its adapter, e.g. a header size of 3 reads three structs.
                        List<DeviceStatus> value = new ArrayList<>(listMetadata.size);
                        for (int i = 0; i < listMetadata.size; i++) {
                            DeviceStatus item;
                            item = DeviceStatus.ADAPTER.read(protocol);
                            value.add(item);
                        }
                        protocol.readListEnd();
                        result = value;
                    } else {
                        ProtocolUtil.skip(protocol, field.typeId);
                    }
                    break;
                default: {
                    ProtocolUtil.skip(protocol, field.typeId);
                    break;
                }
                }
                protocol.readFieldEnd();
            }
            protocol.readStructEnd();
            // An empty list still counts as a result and is returned; only a reply with no usable
            // field 0 raises MISSING_RESULT.
            if (result != null) {
                return result;
            } else {
                throw new ThriftException(ThriftException.Kind.MISSING_RESULT, "Missing result");
            }
        }
    }
}
