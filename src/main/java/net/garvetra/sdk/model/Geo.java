package net.garvetra.sdk.model;

import java.io.Serializable;

/**
 * Gson model of one entry of a Subgroup's "geo" list. Serializable, since Subgroup goes through Java
 * serialization too.
 */
public class Geo implements Serializable {
}
