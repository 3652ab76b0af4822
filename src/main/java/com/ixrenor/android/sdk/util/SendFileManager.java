/*
 * Uploads files in the background and deletes them afterwards. Each request is queued on one
 * single-thread executor, so uploads run one at a time in submission order. Each upload runs a
 * SenderThread, which posts the file body to an add-signature endpoint with caller-supplied
 * headers.
 */
package com.ixrenor.android.sdk.util;

import com.ixrenor.android.sdk.logger.ILogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class SendFileManager {

    private static final ILogger LOG = LoggerUtil.create(SendFileManager.class);

    private Executor    theExecutor = Executors.newSingleThreadExecutor();
    private final String theBaseUrl;

    public SendFileManager(String theBaseUrl) {
        this.theBaseUrl = theBaseUrl;
    }

    public void sendFileAndDelete(long aId, File aFile, Map<String,String> aMap, long aEndPointId) {
        // The delete flag is always true here, so the local file is removed once its upload
        // attempt ends.
        theExecutor.execute(new SenderThread(aId, theBaseUrl, aFile, true, aMap, aEndPointId));
    }

    public static class SenderThread implements Runnable {

        private final File theFile;
        private final boolean theDeleteFile;
        private final String theBaseUrl;
        private final Map<String, String> theMap;
        private final long theId;
        private final long theEndPointId;

        public SenderThread(long aId, String aBaseUrl, File aFile, boolean aDelete, Map<String,String> aMap, long aEndPointId) {
            theFile         = aFile;
            theDeleteFile   = aDelete;
            theBaseUrl      = aBaseUrl;
            theMap          = aMap;
            theId           = aId;
            theEndPointId   = aEndPointId;
        }

        @Override
        public void run() {
            HttpClient httpclient = new DefaultHttpClient();
            FileInputStream fileIn = null;
            try {
                LOG.debug("Sending file {}", theFile);
                fileIn = new FileInputStream(theFile);
                InputStreamEntity fileSt = new InputStreamEntity(fileIn, theFile.length());
                HttpPost        httppost = new HttpPost(theBaseUrl + "/mapi/v1/add-signature/" + theEndPointId + "/"  + theId);
                fileSt.setContentType("binary/octet-stream");
                httppost.setEntity(fileSt);
                for(Map.Entry<String, String> entry : theMap.entrySet()) {
                    httppost.addHeader(entry.getKey(), entry.getValue());
                }

                // The response is only logged; its status code decides nothing below.
                HttpResponse response = httpclient.execute(httppost);
                LOG.debug("response = " + response);
                if (response.getEntity() != null) {
                    response.getEntity().consumeContent();
                }
            } catch (Exception e) {
                LOG.error("Can't send file", e);
            } finally {
                if (fileIn != null) {
                    try {
                        fileIn.close();
                    } catch (IOException e) {
                        LOG.error("Can't close file", e);
                    }
                }
                httpclient.getConnectionManager().shutdown();
                // Deletion sits in finally, so with the flag set the file is removed whether the
                // upload succeeded or failed.
                if(theDeleteFile) {
                    theFile.delete();
                }
            }
        }
    }
}
