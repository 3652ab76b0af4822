package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Reply to a v3 form call (transfer form, card mapping forms).
 */
public class FormRedirect {
}
