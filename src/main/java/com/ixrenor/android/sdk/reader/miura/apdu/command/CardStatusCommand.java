/*
 * Sends a fixed command with no body, class 0xD0, instruction 0x60 and P2 0x00, whose P1 comes
 * from createP1 and is shown as 0x1D by toString.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

public class CardStatusCommand extends AbstractApduCommand {

    public CardStatusCommand(boolean aUnsolicitedResponses, boolean aTrack2DataInCardStatusChanged) {
        super(0xD0, 0x60, createP1(aUnsolicitedResponses, aTrack2DataInCardStatusChanged), 0x00);
    }

    private static byte createP1(boolean aUnsolicitedResponses, boolean aTrack2DataInCardStatusChanged) {
        byte ret = 0x00;
        if(aUnsolicitedResponses)           { ret = (byte) (ret | 0x01);}
        if(aTrack2DataInCardStatusChanged)  { ret = (byte) (ret | 0x08);}
        return 0x1D;
    }

    @Override
    public String toString() {
        return "CardStatusCommand (0x1D)";
    }
}
