/*
 * Callback taking no arguments and returning nothing, run through call().
 */
package com.melmetec.inpas.utils;

public interface Action0 {
    public void call();
}
