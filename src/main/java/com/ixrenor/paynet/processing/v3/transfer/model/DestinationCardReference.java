/*
 * Card reference used on the destination side, with no additional members.
 */
package com.ixrenor.paynet.processing.v3.transfer.model;

public class DestinationCardReference extends CardReference {

}
