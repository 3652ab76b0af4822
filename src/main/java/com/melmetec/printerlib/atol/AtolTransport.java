/*
 * Adapts an IFptr driver to the ITransport interface. init starts the device through AtolProtocol
 * and returns this same object, and destroy stops it through AtolProtocol. Neither write overload
 * sends anything to the device. Address, baud rate and connecting type are all read from the
 * driver's device settings at each call, so they reflect whatever the driver holds at that moment.
 */
package com.melmetec.printerlib.atol;

import com.atol.drivers.fptr.IFptr;
import com.interfaces.ITransport;
import com.melmetec.printerlib.ConnectingType;
import com.melmetec.printerlib.atol.protocol.AtolProtocol;
import com.melmetec.printerlib.exceptions.PrintException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;

public class AtolTransport implements ITransport {
    /**
     * This logger is keyed to the Atol class, so its messages appear under that name.
     */
    private static final Logger logger = LoggerFactory.getLogger(Atol.class);

    private IFptr fptr;

    public AtolTransport(IFptr fptr) {
        this.fptr = fptr;
    }


    @Override
    public ITransport init() throws Exception {
        logger.debug("Create transport");
        try {
            AtolProtocol.startPrinter(fptr);
            return this;
        } catch (PrintException e) {
            throw new Exception("Порт не открылся");
        }
    }

    @Override
    public void destroy() {
        logger.debug("destroy transport");
        AtolProtocol.stopPrinter(fptr);
    }

    @Override
    public Observable<byte[]> write(byte[] data, byte[] selfAnswer) {
        // Both write overloads emit one null item and complete, whatever arguments they get.
        return Observable.just(null);
    }

    @Override
    public Observable<byte[]> write(byte[] data, Integer timeOut, Func1<byte[], Boolean> acknowledge) {
        return Observable.just(null);
    }

    @Override
    public String getAddress() {
        String address = "";

        // The Port setting goes to an ordinal and back through ConnectingType to choose the
        // address format. Any type other than these three leaves the address empty.
        switch (ConnectingType.valueOf(getConnectingType())) {
            case USB:
                // Vid and Pid are parsed as decimal and printed as 4-digit upper-case hex; for
                // example, Vid 1234 and Pid 32 give 04D2:0020. A non-numeric value throws
                // NumberFormatException.
                address = String.format("%04X:%04X", Integer.parseInt(fptr.get_DeviceSingleSetting("Vid")),
                        Integer.parseInt(fptr.get_DeviceSingleSetting("Pid")));
                break;
            case BLUETOOTH:
                address = fptr.get_DeviceSingleSetting("MACAddress");
                break;
            case TCPIP:
                // This builds host:port, with both parts taken as they stand from the settings.
                address = String.format("%s:%s", fptr.get_DeviceSingleSetting("IPAddress"), fptr.get_DeviceSingleSetting("IPPort"));
                break;
        }

        return address;
    }

    @Override
    public int getBaudrate() {
        String baund = fptr.get_DeviceSingleSetting("BaudRate");
        // An empty BaudRate setting maps to 0, and a non-numeric one throws NumberFormatException.
        return baund.isEmpty() ? 0 : Integer.parseInt(baund);
    }

    @Override
    public int getConnectingType() {
        // The Port name goes through the enum's valueOf(String), so an unknown name throws
        // IllegalArgumentException. The result depends on the declaration order of ConnectingType.
        return ConnectingType.valueOf(fptr.get_DeviceSingleSetting("Port")).ordinal();
    }

    public IFptr getFptr() {
        return this.fptr;
    }
}
