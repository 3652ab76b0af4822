/*
 * Routes Retrofit's log lines into an SLF4J logger at debug level, so they appear only when that
 * logger has debug enabled.
 */
package com.melmetec.icore.api;

import org.slf4j.Logger;

import retrofit.RestAdapter;

final class ApiLogAdapter implements RestAdapter.Log {
    private final Logger logger;

    private ApiLogAdapter(Logger logger) {
        this.logger = logger;
    }

    public static RestAdapter.Log create(Logger logger) {
        return new ApiLogAdapter(logger);
    }

    @Override
    public void log(String message) {
        logger.debug(message);
    }
}
