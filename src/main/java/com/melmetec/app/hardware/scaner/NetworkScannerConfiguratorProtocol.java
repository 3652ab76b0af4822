/*
 * Declares the two remote calls of a scanner configuration service in asynchronous form: each
 * returns at once and delivers its result (Void for setCallbackIpAddress, a DeviceStatus list for
 * getStatusDevices) to the given callback.
 */
package com.melmetec.app.hardware.scaner;

import com.microsoft.thrifty.service.ServiceMethodCallback;

import java.util.List;

@SuppressWarnings("ALL")
public interface NetworkScannerConfiguratorProtocol {
    /**
     * Prototype:
     * <pre>
     * <code>void setCallbackIpAddress(string ipAddress)</code>
     * </pre>
     */
    void setCallbackIpAddress(String ipAddress, ServiceMethodCallback<Void> callback);

    /**
     * Prototype:
     * <pre>
     * <code>list&lt;DeviceStatus&gt; getStatusDevices()</code>
     * </pre>
     */
    void getStatusDevices(ServiceMethodCallback<List<DeviceStatus>> callback);
}
