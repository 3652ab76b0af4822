/*
 * Transfer-specific subtype of CardPanEligibilityInfo that adds no members of its own.
 */
package com.ixrenor.paynet.processing.v3.paneligibility.model;

import com.ixrenor.paynet.processing.response.CardPanEligibilityInfo;

public class ReceivingCardPanEligibility extends CardPanEligibilityInfo {
}
