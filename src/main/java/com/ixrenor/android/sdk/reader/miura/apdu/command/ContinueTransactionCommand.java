/*
 * Builds the continue-transaction frame, class 0xDE and instruction 0xD2. Its length-prefixed body
 * is an E0 template that holds the authorisation response code tag 8A followed by every TLV from
 * the processing response. The same body bytes are kept in the public tlvsBuffer, and toString
 * shows only the response code.
 */
package com.ixrenor.android.sdk.reader.miura.apdu.command;

import com.ixrenor.android.sdk.reader.miura.tlv.Tags;
import com.ixrenor.tlv.BerTlv;
import com.ixrenor.tlv.BerTlvBuilder;
import com.ixrenor.tlv.BerTlvs;

public class ContinueTransactionCommand extends AbstractApduBodyLengthCommand {

    public static final int CLASS       = 0xDE;
    public static final int INSTRUCTION = 0xD2;
    public static final int P1          = 0x00;
    public static final int P2          = 0x00;

    public final byte[] tlvsBuffer;

    private final String     responseCode;

    public ContinueTransactionCommand(BerTlvs aProcessingResponse, String aResponseCode) {
        this(createBodyArray(aProcessingResponse, aResponseCode), aResponseCode);
    }

    private ContinueTransactionCommand(byte[] aBerTlvsBuffer, String aResponseCode) {
        super(CLASS, INSTRUCTION, P1, P2, aBerTlvsBuffer);
        tlvsBuffer = aBerTlvsBuffer;
        this.responseCode = aResponseCode;
    }

    private static byte[] createBodyArray(BerTlvs aProcessingResponse, String responseCode) {
        BerTlvBuilder builder = new BerTlvBuilder();
        // The code string is encoded with the platform default charset and placed ahead of every
        // processing-response tag.
        builder.addBerTlv(new BerTlv(Tags._8A_AUTHORISATION_RESPONSE_CODE, responseCode.getBytes() ));

        // A null processing response yields a template that holds only tag 8A.
        if(aProcessingResponse != null) {
            for(BerTlv berTlv : aProcessingResponse.getList()) {
                builder.addBerTlv(berTlv);
            }
        }

        return new BerTlvBuilder(Tags.CONTINUE_TRANSACTION_E0_TEMPLATE).add(builder).buildArray();
    }

    @Override
    public String toString() {
        return "ContinueTransactionCommand ( responseCode = "+responseCode+" )";
    }
}
