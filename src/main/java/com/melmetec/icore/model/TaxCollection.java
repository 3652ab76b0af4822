package com.melmetec.icore.model;

/**
 * The answer to the profile's tax request; nothing of it is read.
 */
public class TaxCollection {
}
