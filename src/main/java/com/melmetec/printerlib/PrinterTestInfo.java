/*
 * Plain mutable holder in which each field starts as null, the setters store what they receive
 * without checks, and the getters hand back the same values, so an unset field simply reads as
 * null.
 */
package com.melmetec.printerlib;

/**
 * What a driver reports about itself for the printer test page (PrinterDriver.test): the checked
 * state, the printer's name and how it is connected.
 */
public class PrinterTestInfo {
    /**
     * Null until setState is called; the holder itself does not check the printer.
     */
    private PrinterState state;
    private String name;
    private String address;
    /**
     * Boxed, so a missing rate stays null rather than reading as 0.
     */
    private Integer baudrate;
    private ConnectingType connectingType;
    private String protocol;
    /**
     * Kept as given in plain text and returned unchanged by getPassword.
     */
    private String password;

    public PrinterState getState() {
        return state;
    }

    public void setState(PrinterState state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(Integer baudrate) {
        this.baudrate = baudrate;
    }

    public ConnectingType getConnectingType() {
        return connectingType;
    }

    public void setConnectingType(ConnectingType connectingType) {
        this.connectingType = connectingType;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
