package com.ixrenor.paynet.processing.client;

import com.ixrenor.paynet.processing.exception.ConnectionIOException;
import com.ixrenor.paynet.processing.exception.ConnectionTimeoutException;

import java.io.InputStream;
import java.util.Map;

/**
 * Provides HTTP client functionality
 */
public interface IClientHttpService {

    /**
     * Should serialize the given Map as the request body.
     * Executed as HTTP POST.
     *
     * @param url           the URL to query
     * @param parameters    a map of parameters to be serialized and send for querying url
     * @return the response body as a String
     */
    public String doPost(String url, Map<String, String> parameters) throws ConnectionIOException, ConnectionTimeoutException;

    /**
     * Receives data from URL as stream.
     * Executed as HTTP GET.
     *
     * @param url   the URL to query
     * @return an input stream received from query
     */
    public InputStream get(String url) throws ConnectionIOException, ConnectionTimeoutException;
}
