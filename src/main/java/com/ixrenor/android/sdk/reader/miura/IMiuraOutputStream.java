package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.reader.miura.apdu.command.IApduCommand;

import java.io.IOException;

/**
 * Where the writer thread sends each command's framed buffer.
 */
public interface IMiuraOutputStream {

    void write(IApduCommand aCommand) throws IOException;
}
