/*
 * Callback that prepares a POST before doPost executes it.
 */
package com.ixrenor.paynet.processing.client.v3;

import org.apache.commons.httpclient.methods.PostMethod;

interface IPostMethodConfigurer {
    void configure(PostMethod method);
}
