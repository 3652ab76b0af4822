/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.melmetec.icore.api;

public class ErrorResponse {}
