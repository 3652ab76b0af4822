package com.ixrenor.android.sdk.reader.miura;

import com.ixrenor.android.sdk.reader.miura.apdu.response.ApduResponseError;
import com.ixrenor.android.sdk.reader.miura.listener.EventContext;

import java.io.IOException;

/**
 * Told by the frame handler about error replies of the reader and about a broken connection.
 */
public interface IMiuraResponseListener {

    void onApduResponseError(EventContext aContext, ApduResponseError aError);

    void onCommunicationError(IOException aException);
}
