/*
 * Parses a reply frame from the printer: keeps a full copy, reads the command type and error code
 * at fixed offsets, and reads the operator number and payload only when the error code is zero.
 */
package com.melmetec.printerlib.shtrih.protocol;

public class ShtrihAnswerParam {

    private byte[] rawData;
    private int commandType;
    private int errorCode;
    private int operatorNumber = 0;
    private byte[] param = new byte[0];


    public ShtrihAnswerParam(byte[] aData) {

        int dataLength = aData.length;
        rawData = new byte[dataLength];

        System.arraycopy(aData, 0, rawData, 0, dataLength);


        commandType = aData[3];
        errorCode = aData[4];
        if (errorCode == 0) {
            operatorNumber = aData[5];

            if (aData.length > 7) {
                // A 10-byte frame gives a 3-byte param from indexes 6 to 8, and the last byte is
                // left out.
                param = new byte[aData.length - 7];

                System.arraycopy(aData, 6, param, 0, aData.length - 7);
            }
        }
    }

    public int getCommandType() {
        return commandType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getOperatorNumber() {
        return operatorNumber;
    }

    public byte[] getParam() {
        return param;
    }

    public byte[] getRawData() {
        return rawData;
    }
}
