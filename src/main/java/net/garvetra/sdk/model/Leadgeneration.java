package net.garvetra.sdk.model;

/**
 * Gson model of the "leadgeneration" section of Settings; nothing reads its fields.
 */
public class Leadgeneration {
}
