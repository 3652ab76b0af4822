/*
 * An OAuth request whose HTTP connection is opened through OkHttpFactory, to a separate connection
 * URL and through an optional proxy. The constructor uses reflection to reach Request's private
 * connection field. send opens a connection only while that field is still null and then hands
 * over to the inherited doSend.
 */
package org.scribe.model;

import com.ixrenor.android.sdk.util.OkHttpFactory;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;

import org.scribe.exceptions.OAuthConnectionException;

public class OkOAuthRequest extends OAuthRequest {

    private final Proxy    proxy;
    private final String   connectionUrl;
    private final Field theConnectionField;

    public OkOAuthRequest(Verb verb, String aOauthSignedUrl, String aConnectionUrl, Proxy aProxy) {
        super(verb, aOauthSignedUrl);
        proxy = aProxy;
        connectionUrl = aConnectionUrl;

        try {
            // If the field cannot be reached, construction fails with IllegalStateException, so
            // every built request holds a usable field handle.
            theConnectionField = Request.class.getDeclaredField("connection");
            theConnectionField.setAccessible(true);
        } catch (Exception e) {
            throw new IllegalStateException("Can't get access to 'connection' field", e);
        }
    }

    @Override
    public Response send() {
        try {
            createConnection();
            return doSend();
        } catch (Exception e) {
            // Any failure, including the IOException from createConnection, reaches the caller as
            // an OAuthConnectionException.
            throw new OAuthConnectionException(e);
        }
    }

    private void createConnection() throws IOException {
        try {
            String completeUrl = connectionUrl;
            Object theField = theConnectionField.get(this);
            // A connection that is already set is kept, so a repeated send does not open a new
            // one.
            if (theField == null) setConnection(OkHttpFactory.openConnection(completeUrl, proxy));
        } catch (Exception e) {
            throw new IOException("Can't get access to connection field", e);
        }
    }
}
