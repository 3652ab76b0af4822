/*
 * Body configurer that leaves the POST unchanged, for requests sent without a signature; one
 * shared instance is used.
 */
package com.ixrenor.paynet.processing.client.v3;

import org.apache.commons.httpclient.methods.PostMethod;

class NullBodyMethodConfigurer implements IBodyMethodConfigurer {
    /**
     * Holds no state, so a single instance serves every caller.
     */
    private static final NullBodyMethodConfigurer INSTANCE = new NullBodyMethodConfigurer();

    public static NullBodyMethodConfigurer getInstance() {
        return INSTANCE;
    }

    @Override
    public void configure(PostMethod method, String body) {
        // Do nothing
    }
}
