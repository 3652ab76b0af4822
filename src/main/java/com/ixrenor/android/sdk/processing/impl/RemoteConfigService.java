/*
 * Fetches the list of configuration files a card reader needs and downloads them into the
 * continuation's config directory. downloadConfigs first posts the request, then wipes and
 * recreates the directory, then downloads the os, mpi and config groups in that order into
 * matching subdirectories. The listener is told each file name before that file is downloaded.
 * URLs are built from the configuration base URL, merchant login, endpoint id and device id. Any
 * HTTP, I/O or path failure ends the run with IllegalStateException, and files fetched before the
 * failure remain on disk.
 */
package com.ixrenor.android.sdk.processing.impl;

import com.ixrenor.android.sdk.logger.ILogger;
import com.ixrenor.android.sdk.message.MiuraDeviceInfoMessage;
import com.ixrenor.android.sdk.processing.ConfigurationContinuation;
import com.ixrenor.android.sdk.processing.IProcessingService;
import com.ixrenor.android.sdk.processing.config.ConfigEntry;
import com.ixrenor.android.sdk.processing.config.ConfigRequest;
import com.ixrenor.android.sdk.processing.config.ConfigResponse;
import com.ixrenor.android.sdk.util.Files;
import com.ixrenor.android.sdk.util.LoggerUtil;

import java.io.File;
import java.io.IOException;

public class RemoteConfigService {

    private static final ILogger LOG = LoggerUtil.create(RemoteConfigService.class);

    private final ConfigurationContinuation  continuation;
    private final IProcessingService.IDownloadListener listener;
    private final MiuraDeviceInfoMessage deviceInfo;

    public RemoteConfigService(MiuraDeviceInfoMessage aDeviceInfo, ConfigurationContinuation aContinuation, IProcessingService.IDownloadListener aListener) {
        continuation = aContinuation;
        deviceInfo = aDeviceInfo;
        listener = aListener;
    }

    /**
     * The config query runs before the directory is deleted, so a failed query leaves the old
     * files untouched. The directory is cleared even when the reply lists nothing. The result is
     * true only if at least one group has entries.
     */
    public boolean downloadConfigs(ConfigRequest aRequest) {
        ConfigResponse response = getConfig(aRequest);

        Files.delete(continuation.configDir);
        try {
            Files.createDir(continuation.configDir);
        } catch (IOException e) {
            throw new IllegalStateException("Could not create config dir", e);
        }

        boolean result = false;
        if(hasTasks(response)) {
            result = true;
            downloadFiles(response);
        }

        return result;
    }

    private void downloadFiles(ConfigResponse aResponse) {
        downloadFiles("os", aResponse.os);
        downloadFiles("mpi", aResponse.mpi);
        downloadFiles("config", aResponse.configs);
    }

    /**
     * A null or empty group is skipped before any client is created.
     */
    private void downloadFiles(String aGroup, ConfigEntry[] aFiles) {
        if(aFiles == null || aFiles.length == 0) {
            return;
        }

        JsonHttpClient client = new JsonHttpClient(continuation.proxy);

        for (ConfigEntry file : aFiles) {
            String downloadUrl = createDownloadUrl(aGroup, file.name);
            LOG.debug("Downloading {} / {} from {}", aGroup, file.name, downloadUrl);

            // The listener hears of a file before its download starts, so a reported name may
            // belong to a download that then fails.
            listener.downloadFile(file.name);

            client.downloadFile(downloadUrl, createFile(aGroup, file.name));
        }
    }

    /**
     * Creates the group directory on demand and resolves the server-given name inside it. The
     * canonical-path check rejects names that resolve elsewhere: with dir /c/os, the name ../mpi/a
     * resolves to /c/mpi/a and is refused. The trailing separator stops a sibling path such as
     * /c/os2/x from matching the /c/os prefix.
     */
    private File createFile(String aGroup, String aName) {
        File dir = new File(continuation.configDir, aGroup);
        if(!dir.exists()) {
            if(!dir.mkdirs()) {
                throw new IllegalStateException("Can't create dir " + dir.getAbsolutePath());
            }
        }

        File file = new File(dir, aName);
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            if(!file.getCanonicalPath().startsWith(dirPath)) {
                throw new IllegalStateException("File " + aName + " is outside of " + dir.getAbsolutePath());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Can't resolve file " + aName + " in " + dir.getAbsolutePath(), e);
        }

        return file;
    }

    /**
     * The test query flag comes from the device info, not from the request's testDevice field.
     */
    private String createDownloadUrl(String aGroup, String aName) {
        String url =  continuation.configurationBaseUrl
                + "/miura-getfile/"
                + continuation.merchantLogin
                + "/" + continuation.merchantEndPointId
                + "/" + deviceInfo.deviceId
                + "/" + aGroup
                + "/" + aName
                + "?test=" + deviceInfo.testOs
                ;
        return url;
    }

    /**
     * A group counts as empty when its array is null or has length zero.
     */
    private boolean hasTasks(ConfigResponse aResponse) {
        return hasFiles(aResponse.configs) || hasFiles(aResponse.mpi) || hasFiles(aResponse.os);
    }

    private boolean hasFiles(ConfigEntry[] aFiles) {
        return aFiles != null && aFiles.length > 0;
    }

    /**
     * Posts to configurationBaseUrl/miura-config/login/endpointId/deviceId. Groups missing from
     * the reply parse as null, and hasTasks treats them as empty.
     */
    private ConfigResponse getConfig(ConfigRequest aRequest) {
        JsonHttpClient client = new JsonHttpClient(continuation.proxy);

        String url = continuation.configurationBaseUrl
                + "/miura-config/"
                + continuation.merchantLogin
                + "/" + continuation.merchantEndPointId
                + "/" + deviceInfo.deviceId
                ;

        return client.post(url, aRequest, ConfigResponse.class);
    }

}
