/*
 * Adds no members to AbstractCard, so all its state and behavior are inherited.
 */
package com.ixrenor.paynet.processing.v3.common.model;

public class DestinationCard extends AbstractCard {
}
