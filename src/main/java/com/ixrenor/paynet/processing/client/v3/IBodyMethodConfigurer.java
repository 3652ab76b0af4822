/*
 * Callback that adds to a POST using the body text it carries.
 */
package com.ixrenor.paynet.processing.client.v3;

import org.apache.commons.httpclient.methods.PostMethod;

interface IBodyMethodConfigurer {
    void configure(PostMethod method, String body);
}
