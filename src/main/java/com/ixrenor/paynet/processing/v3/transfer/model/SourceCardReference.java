package com.ixrenor.paynet.processing.v3.transfer.model;

/**
 * A card reference used for the source side of a transfer.
 */
public class SourceCardReference extends CardReference {
}
