/*
 * Uses reflection to call three BluetoothDevice methods on a device, in order:
 * setPairingConfirmation with the given flag, then cancelPairingUserInput, then removeBond.
 */
package com.ixrenor.android.sdk.reader.common.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.lang.reflect.Method;

public class BluetoothUtil {

    private final static ILogger LOG = LoggerUtil.create(BluetoothUtil.class);

    /**
     * A null device only logs a warning. Each call sits in its own try block, so a method that is
     * missing or throws is logged and the remaining calls still run.
     */
    public static void invokeDeviceSetPairingConfirmation(BluetoothDevice aDevice, boolean aConfirm) {
        if(aDevice == null) {
            LOG.warn("Bluetooth device is null");
        }
        else {
            try {
                // getMethod finds only public methods, including inherited ones; invoke returns
                // the method's result boxed, or null for a void method.
                Method method = aDevice.getClass().getMethod("setPairingConfirmation", boolean.class);
                Object result = method.invoke(aDevice, aConfirm);
                LOG.debug("Invoked BluetoothDevice.setPairingConfirmation(" + aConfirm + ") = {}", result);
            } catch (Exception e) {
                LOG.warn("Unable to call method BluetoothDevice.setPairingConfirmation(boolean)", e);
            }

            try {
                Method method = aDevice.getClass().getMethod("cancelPairingUserInput");
                Object result = method.invoke(aDevice);
                LOG.debug("Invoked BluetoothDevice.cancelPairingUserInput() = {}", result);
            } catch (Exception e) {
                LOG.warn("Unable to call method BluetoothDevice.cancelPairingUserInput()", e);
            }

            try {
                Method method = aDevice.getClass().getMethod("removeBond");
                Object result = method.invoke(aDevice);
                LOG.debug("Invoked BluetoothDevice.removeBond() = {}", result);
            } catch (Exception e) {
                LOG.warn("Unable to call method BluetoothDevice.removeBond()", e);
            }
        }
    }
}
