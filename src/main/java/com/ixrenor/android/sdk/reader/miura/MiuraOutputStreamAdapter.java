/*
 * Sends the prepared frame bytes of an APDU command to a wrapped OutputStream, so that the writer
 * thread can write commands through the IMiuraOutputStream interface.
 */
package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduCommand;

import java.io.IOException;
import java.io.OutputStream;

public class MiuraOutputStreamAdapter implements IMiuraOutputStream {

    private final OutputStream output;

    public MiuraOutputStreamAdapter(OutputStream aOutputStream) {
        output = aOutputStream;
    }

    @Override
    public void write(IApduCommand aCommand) throws IOException {
        byte[] buffer = aCommand.getBuffer();
        // A command whose buffer is null is skipped, and nothing is written for it.
        if(buffer != null) {
            output.write(aCommand.getBuffer());
        }
    }
}
