package net.garvetra.sdk.model;

/**
 * Reply of one step of a multi-step payout form (action_payout/step); passed on as is.
 */
public class Step {
}
