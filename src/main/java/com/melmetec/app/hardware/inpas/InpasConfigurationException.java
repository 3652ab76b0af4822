/*
 * Unchecked exception that carries only a message, passed on to RuntimeException.
 */
package com.melmetec.app.hardware.inpas;

public class InpasConfigurationException extends RuntimeException {
    public InpasConfigurationException(String s) {
        super(s);
    }
}
