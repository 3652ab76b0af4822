/*
 * A checked exception that carries only a message, with no cause or code.
 */
package com.melmetec.printerlib.command;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommandException extends Exception {
    private static final Logger logger = LoggerFactory.getLogger(CommandException.class);

    public CommandException(String message) {
        super(message);
    }
}
