package net.garvetra.sdk.model;

/**
 * Gson model of one entry of a Field's "validators" list; nothing reads its fields.
 */
public class ValidatorWrapper {
}
