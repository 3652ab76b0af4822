/*
 * Lists the three account usage values an inquiry may carry.
 */
package com.ixrenor.paynet.processing.v3.cardmapping.model;

public enum MappingAccountUsage {

    SENDING       ,
    RECEIVING     ,
    SEND_RECV

}
