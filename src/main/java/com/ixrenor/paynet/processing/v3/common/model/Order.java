package com.ixrenor.paynet.processing.v3.common.model;

/**
 * Order part of a v3 transfer request.
 */
public class Order {
}
